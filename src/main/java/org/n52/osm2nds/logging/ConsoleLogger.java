/*
 * Adds or removes standard output among the streams to which LogMessageInformer prints every
 * message.
 */
package org.n52.osm2nds.logging;

public class ConsoleLogger {

	private final LogMessageInformer LOG;

	public ConsoleLogger(LogMessageInformer LOG) {
		this.LOG = LOG;
	}

	public void registerLogger() {
		LOG.loggers.add(System.out);
	}

	public void unregisterLogger() {
		LOG.loggers.remove(System.out);
	}

}
