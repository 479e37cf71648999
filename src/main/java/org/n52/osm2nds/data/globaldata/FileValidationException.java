/*
 * Checked exception Processor throws when the parameters file fails schema validation.
 */
package org.n52.osm2nds.data.globaldata;

public class FileValidationException extends Exception {

	public FileValidationException(String message) {
		super(message);
	}

}
