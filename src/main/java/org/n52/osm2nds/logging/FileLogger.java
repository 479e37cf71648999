/*
 * Opens the given path as a PrintStream and adds it to LogMessageInformer's streams;
 * unregisterLogger removes and closes that stream.
 */
package org.n52.osm2nds.logging;

import java.io.FileNotFoundException;
import java.io.PrintStream;

public class FileLogger {

	private final LogMessageInformer LOG;
	private final String path;
	private PrintStream logger = null;

	public FileLogger(LogMessageInformer LOG, String path) {
		this.LOG = LOG;
		this.path = path;
	}

	public void registerLogger() {
		try {
			logger = new PrintStream(path);
			LOG.loggers.add(logger);
		} catch (FileNotFoundException e) {
			// On failure the error goes to the streams already registered, and logger stays null,
			// so unregisterLogger then does nothing.
			LOG.error("The log file cannot be opened: " + e.getMessage());
		}
	}

	public void unregisterLogger() {
		if (logger != null) {
			LOG.loggers.remove(logger);
			logger.close();
		}
	}

}
