/*
 * Single shared instance that prints each message to every registered PrintStream; with no stream
 * registered, nothing is printed. error also counts its calls for writeSummary.
 */
package org.n52.osm2nds.logging;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogMessageInformer {

	private static final LogMessageInformer INSTANCE = new LogMessageInformer();

	/**
	 * Package-private so that ConsoleLogger and FileLogger can add and remove streams.
	 */
	final List<PrintStream> loggers = new ArrayList<PrintStream>();

	private int numberOfErrors = 0;

	public static LogMessageInformer getInstance() {
		return INSTANCE;
	}

	public void info(String message) {
		for (PrintStream logger : loggers) {
			logger.println(message);
		}
	}

	public void error(String message) {
		numberOfErrors++;
		info("ERROR: " + message);
	}

	/**
	 * Clears only the error count; registered streams remain.
	 */
	public void resetLogger() {
		numberOfErrors = 0;
	}

	public void logEndTime() {
		info("End time: " + new Date());
	}

	public void writeSummary() {
		info("Summary: " + numberOfErrors + " error(s).");
	}

}
