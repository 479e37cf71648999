/*
 * Builds a controller from the command-line arguments and starts processing with thread number 0.
 */
package org.n52.osm2nds.core.userinterface.console;

public class Main {

	public static void main(String[] args) {

		Controller controller = new Controller(args);
		
		int processThreadNumber = 0;

		controller.startProcess(processThreadNumber);
	}

}
