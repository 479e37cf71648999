/*
 * Checked exception that Arguments.validate throws when the argument count is wrong.
 */
package org.n52.osm2nds.core.general;

public class ArgumentException extends Exception {

	public ArgumentException(String message) {
		super(message);
	}

}
