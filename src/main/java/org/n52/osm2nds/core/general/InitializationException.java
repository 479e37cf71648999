/*
 * Checked exception Processor throws when schema or parser setup fails.
 */
package org.n52.osm2nds.core.general;

public class InitializationException extends Exception {

	public InitializationException(String message) {
		super(message);
	}

}
