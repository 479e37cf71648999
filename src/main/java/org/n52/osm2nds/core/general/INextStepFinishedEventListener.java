/*
 * Callback that Processor invokes with a NextStepFinishedEvent after each step.
 */
package org.n52.osm2nds.core.general;

public interface INextStepFinishedEventListener {

	void nextStepFinishedEventOccured(NextStepFinishedEvent event);

}
