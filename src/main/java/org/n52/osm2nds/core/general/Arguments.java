/*
 * Reads the command-line array by position: OSM file, parameters file, output directory, region
 * name and an optional log file. Call validate first, because every getter indexes the array
 * directly.
 */
package org.n52.osm2nds.core.general;

public class Arguments {

	private final String[] args;

	public Arguments(String[] args) {
		this.args = args;
	}

	public void validate() throws ArgumentException {
		if (args.length < 4 || args.length > 5) {
			throw new ArgumentException(args.length + " arguments given, 4 or 5 expected.");
		}
	}

	public String getPath_file_osm() {
		return args[0];
	}

	public String getPath_file_parameters() {
		return args[1];
	}

	public String getPath_dir_output() {
		return args[2];
	}

	public String getRegion_name() {
		return args[3];
	}

	public String getPath_file_log() {
		// Gives an empty string when no fifth argument is present.
		return args.length > 4 ? args[4] : "";
	}

}
