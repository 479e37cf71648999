/*
 * Declares controller calls for starting, cancelling and reporting conversion progress.
 */
package org.n52.osm2nds.core.general;

public interface IController {

	void startProcess(int processThreadNumber);

	void cancelProcess();

	void unregisterLoggers();

	void conversionFinished();

	void nextStepFinished();

}
