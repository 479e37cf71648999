/*
 * Checked exception Processor throws when an input file cannot be parsed.
 */
package org.n52.osm2nds.reader;

public class ReaderException extends Exception {

	public ReaderException(String message) {
		super(message);
	}

}
