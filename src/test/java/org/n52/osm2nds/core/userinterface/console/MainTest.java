/*
 * Runs full conversions through Main and checks the log and the CSV output, and checks that
 * Arguments rejects a wrong argument count.
 */
package org.n52.osm2nds.core.userinterface.console;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.n52.osm2nds.core.general.ArgumentException;
import org.n52.osm2nds.core.general.Arguments;

public class MainTest {

	private static final String OSM = "src/test/resources/test.osm";
	private static final String LOG = "target/test.log";

	@Test
	public void convertsAndRejectsAnInvalidParameterFile() throws Exception {
		Main.main(new String[] { OSM, "src/test/resources/parameters.xml", "target/out", "test", LOG });
		assertTrue(read(LOG).contains("100% finished."));
		// Nodes 1 and 2 yield 1111.95 m, and at 60 km/h that is 1.11195 minutes.
		assertTrue(read("target/out/test_edges.csv").contains("1;2;primary;1111.95;1.11195"));

		// Passing the OSM file as the parameters file must fail schema validation, which the log
		// reports.
		Main.main(new String[] { OSM, OSM, "target/out", "test", LOG });
		assertTrue(read(LOG).contains("FileValidationException"));
	}

	@Test(expected = ArgumentException.class)
	public void rejectsOneArgument() throws ArgumentException {
		new Arguments(new String[] { OSM }).validate();
	}

	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)));
	}

}
