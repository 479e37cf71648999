/*
 * Event carrying only its source, which Processor sets to itself.
 */
package org.n52.osm2nds.core.general;

import java.util.EventObject;

public class NextStepFinishedEvent extends EventObject {

	public NextStepFinishedEvent(Object source) {
		super(source);
	}

}
