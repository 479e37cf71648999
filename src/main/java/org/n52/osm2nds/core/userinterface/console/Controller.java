/*
 * Drives one console conversion. It validates the arguments and registers a console logger on the
 * shared LogMessageInformer, plus a file logger when a log path is given. It then builds a Console
 * and runs it synchronously. Console calls back nextStepFinished for each step and
 * conversionFinished at the end, which unregisters the loggers.
 */
package org.n52.osm2nds.core.userinterface.console;

import org.n52.osm2nds.core.general.ArgumentException;
import org.n52.osm2nds.core.general.Arguments;
import org.n52.osm2nds.core.general.IController;
import org.n52.osm2nds.logging.ConsoleLogger;
import org.n52.osm2nds.logging.FileLogger;
import org.n52.osm2nds.logging.LogMessageInformer;

public class Controller implements IController {

	private Console console;
	private Arguments arguments;

	/**
	 * Divisor for the progress percentage; more step events than this would report over 100%.
	 */
	private final int numberOfSteps = 18;

	private int currentStep = 0;

	private ConsoleLogger consoleLogger = null;
	private FileLogger fileLogger = null;

	public Controller(String[] args) {
		arguments = new Arguments(args);
	}

	@Override
	public void startProcess(int processThreadNumber) {
		try {
			// On invalid arguments, usage is printed and the method returns before any logger or
			// Console exists.
			arguments.validate();
		} catch (ArgumentException ae) {
			System.out.println(ae.getMessage());
			printHowToSetArgumentsMessage();
			cancelProcess();
			return;
		}

		// create logger.
		LogMessageInformer LOG = LogMessageInformer.getInstance();

		consoleLogger = new ConsoleLogger(LOG);
		consoleLogger.registerLogger();
		
		String path_logfile = arguments.getPath_file_log();
		// An empty path skips file logging; a null path would throw NullPointerException here.
		if (!path_logfile.equals("")) {
			fileLogger = new FileLogger(LOG, path_logfile);
			fileLogger.registerLogger();
		}

		// Must be created before resetProgressBar, which calls into console.
		console = new Console(this, arguments, LOG, this.numberOfSteps);

		resetProgressBar();

		LOG.resetLogger();

		console.start();

	}

	@Override
	public void cancelProcess() {
	}

	@Override
	public void unregisterLoggers() {
		// Either logger may be null if validation failed or no log path was given.
		if (consoleLogger != null) {
			consoleLogger.unregisterLogger();
		}
		if (fileLogger != null) {
			fileLogger.unregisterLogger();
		}
	}

	@Override
	public void conversionFinished() {
		// unregister all loggers.
		unregisterLoggers();
	}

	@Override
	public void nextStepFinished() {
		// Incremented before reporting, so the first step logs 100 / 18 = 5%.
		currentStep++;
		console.updatePercentage(currentStep);
	}

	private void resetProgressBar() {
		currentStep = 0;
		console.updatePercentage(0);
	}
	
	private void printHowToSetArgumentsMessage() {

		String message = "The application expects the following arguments in the correct order:\n";

		message += "\t (0) Path to the OSM file (*.osm).\n";

		message += "\t (1) Path to the parameter file (*.xml). This is based on the XML schema Parameters.xsd.\n";

		message += "\t (2) Path to output directory.\n";
		message += "\t (3) Region name.\n";
		message += "\t (4) Path to the log file. (optional)";

		System.out.println(message);
	}

}
