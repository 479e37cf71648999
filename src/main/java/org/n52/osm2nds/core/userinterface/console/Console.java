/*
 * Runs one conversion with a Processor and turns its step events into logged progress. Each
 * finished step goes from the listener to the controller, which counts it and calls
 * updatePercentage. Processing either completes or fails with a caught exception, which is logged
 * as cancelling the process. Either way, the listener is removed, the end time and summary are
 * logged, and the controller is told the conversion finished.
 */
package org.n52.osm2nds.core.userinterface.console;

import java.io.IOException;

import org.n52.osm2nds.core.general.Arguments;
import org.n52.osm2nds.core.general.IController;
import org.n52.osm2nds.core.general.INextStepFinishedEventListener;
import org.n52.osm2nds.core.general.InitializationException;
import org.n52.osm2nds.core.general.NextStepFinishedEvent;
import org.n52.osm2nds.core.general.Processor;
import org.n52.osm2nds.data.globaldata.FileValidationException;
import org.n52.osm2nds.logging.LogMessageInformer;
import org.n52.osm2nds.reader.ReaderException;

public class Console {
	private IController controller;
	private Arguments arguments;
	private final LogMessageInformer LOG;
	private final int numberOfSteps;

	public Console(IController controller, Arguments arguments,
			LogMessageInformer LOG, int numberOfSteps) {
		this.controller = controller;
		this.arguments = arguments;
		this.LOG = LOG;
		this.numberOfSteps = numberOfSteps;
	}

	public void updatePercentage(int step) {
		// Integer division truncates, so step 5 of 18 gives 500 / 18 = 27%; a numberOfSteps of
		// zero would throw ArithmeticException.
		int percentage = 100 * step / numberOfSteps;
		LOG.info(percentage + "% finished.");
	}

	public void start() {
		Processor processor = new Processor(arguments, LOG);

		// Forwards each step event to the controller, which owns the step counter.
		INextStepFinishedEventListener nextStepFinishedEventListener = new INextStepFinishedEventListener() {
			@Override
			public void nextStepFinishedEventOccured(NextStepFinishedEvent event) {
				nextStepFinished();
			}
		};

		processor.addNextStepFinishedEventListener(nextStepFinishedEventListener);

		// Specific exceptions are caught before the general Exception. Every caught case only
		// logs, then falls through to the cleanup below.
		try {
			processor.process();
		} catch (ReaderException e) {
			LOG.error(e.getMessage()
					+ " ReaderException: Therefore the process is cancelled.");
		} catch (FileValidationException e) {
			LOG.error(e.getMessage()
					+ " FileValidationException: Therefore the process is cancelled.");
		} catch (IOException e) {
			LOG.error(e.getMessage()
					+ " IOException: Therefore the process is cancelled.");
		} catch (InitializationException e) {
			LOG.error(e.getMessage()
					+ " InitializationException: Therefore the process is cancelled.");
		}
		catch (Exception e) {
			LOG.error(e.getMessage()
					+ " Exception: Therefore the process is cancelled.");
		}

		// Runs after success or any caught exception, so the listener is removed in both cases.
		processor
				.removeNextStepFinishedEventListener(nextStepFinishedEventListener);

		LOG.logEndTime();
		LOG.writeSummary();

		// The controller unregisters its loggers here, so all logging for this run must happen
		// before this call.
		controller.conversionFinished();
	}

	private void nextStepFinished() {
		controller.nextStepFinished();
	}

}
