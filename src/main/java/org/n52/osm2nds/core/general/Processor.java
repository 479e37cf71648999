/*
 * Converts an OSM extract into two CSV files that describe a road network, and uses this object as
 * the SAX handler for both input files. process validates the parameters file against
 * Parameters.xsd and parses it to fill the speeds. It then parses the OSM file into nodes and ways
 * through the shared startElement and endElement callbacks. Kept ways turn into junction rows and
 * edge rows. After each step, every registered listener receives a NextStepFinishedEvent.
 */
package org.n52.osm2nds.core.general;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import javax.xml.XMLConstants;
import javax.xml.parsers.*;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.*;

import org.n52.osm2nds.data.globaldata.FileValidationException;
import org.n52.osm2nds.logging.LogMessageInformer;
import org.n52.osm2nds.reader.ReaderException;
import org.xml.sax.*;
import org.xml.sax.helpers.DefaultHandler;

public class Processor extends DefaultHandler {

	private final Arguments arguments;
	private final LogMessageInformer LOG;
	private final List<INextStepFinishedEventListener> listeners = new ArrayList<>();

	/**
	 * Speed in km/h per highway type, taken from the Highway elements; a repeated type replaces
	 * the earlier speed.
	 */
	private final Map<String, Double> speeds = new LinkedHashMap<>();
	/**
	 * Latitude and longitude, in that order, per OSM node id.
	 */
	private final Map<String, double[]> nodes = new HashMap<>();
	/** Each way holds its highway type, then its node ids. */
	private final List<List<String>> ways = new ArrayList<>();
	/**
	 * Way whose child elements are being parsed; it is null outside a way element, so tag elements
	 * elsewhere are ignored.
	 */
	private List<String> way = null;

	public Processor(Arguments arguments, LogMessageInformer LOG) {
		this.arguments = arguments;
		this.LOG = LOG;
	}

	public void addNextStepFinishedEventListener(INextStepFinishedEventListener listener) {
		listeners.add(listener);
	}

	public void removeNextStepFinishedEventListener(INextStepFinishedEventListener listener) {
		listeners.remove(listener);
	}

	public void process() throws ReaderException, FileValidationException, IOException, InitializationException {
		Schema schema;
		SAXParser parser;
		try {
			schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
					.newSchema(getClass().getResource("/Parameters.xsd"));
			nextStepFinished();
			parser = SAXParserFactory.newInstance().newSAXParser();
		} catch (Exception e) {
			// Any failure while loading the schema or creating the parser is reported as
			// InitializationException.
			throw new InitializationException("Initialization failed: " + e.getMessage());
		}
		nextStepFinished();

		String parameters = arguments.getPath_file_parameters();
		try {
			schema.newValidator().validate(new StreamSource(new File(parameters)));
		} catch (SAXException e) {
			throw new FileValidationException(parameters + " is not valid: " + e.getMessage());
		}
		nextStepFinished();
		read(parser, parameters);
		log("Speeds (km/h): " + speeds);

		read(parser, arguments.getPath_file_osm());
		log(nodes.size() + " nodes and " + ways.size() + " ways read.");

		// Drops ways whose type has no speed, including ways that never had a highway tag and so
		// keep the empty placeholder.
		ways.removeIf(way -> !speeds.containsKey(way.get(0)));
		nextStepFinished();
		// An edge needs at least two node ids after the type.
		ways.removeIf(way -> way.size() < 3);
		nextStepFinished();
		log(ways.size() + " ways kept.");

		// Every node of a kept way becomes a row; the set removes nodes shared by several ways and
		// keeps first-seen order.
		Set<String> junctions = new LinkedHashSet<>();
		for (List<String> way : ways) {
			for (String id : way.subList(1, way.size())) {
				junctions.add(id + ";" + nodes.get(id)[0] + ";" + nodes.get(id)[1]);
			}
		}
		nextStepFinished();
		log(junctions.size() + " junctions.");

		List<String> edges = new ArrayList<>();
		for (List<String> way : ways) {
			// Starting at 2 pairs each node with its predecessor and skips the type at index 0.
			for (int i = 2; i < way.size(); i++) {
				double[] from = nodes.get(way.get(i - 1)), to = nodes.get(way.get(i));
				// Uses the equirectangular approximation: the longitude difference is scaled by
				// the cosine of the mean latitude, and the result is multiplied by 111195 m per
				// degree (6371 km × π/180). For example, a 0.01° step north gives about 1111.95 m.
				double length = 111195 * Math.hypot((to[1] - from[1]) * Math.cos(Math.toRadians((from[0] + to[0]) / 2)),
						to[0] - from[0]);
				// Minutes = metres / 1000 / (km/h) × 60, which is length × 0.06 / speed; 1111.95 m
				// at 60 km/h gives about 1.11195.
				edges.add(way.get(i - 1) + ";" + way.get(i) + ";" + way.get(0) + ";" + length + ";"
						+ length * 0.06 / speeds.get(way.get(0)));
			}
		}
		nextStepFinished();
		log(edges.size() + " edges.");

		// Creates missing parent directories and succeeds if the directory already exists.
		Path directory = Files.createDirectories(Paths.get(arguments.getPath_dir_output()));
		nextStepFinished();
		write(directory, "junctions", "id;lat;lon", junctions);
		write(directory, "edges", "from;to;highway;length;minutes", edges);
		log("The network dataset was written to " + directory.toAbsolutePath() + ".");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("Highway")) {
			speeds.put(attributes.getValue("type"), Double.valueOf(attributes.getValue("speed")));
		} else if (qName.equals("node")) {
			nodes.put(attributes.getValue("id"), new double[] { Double.parseDouble(attributes.getValue("lat")),
					Double.parseDouble(attributes.getValue("lon")) });
		} else if (qName.equals("way")) {
			way = new ArrayList<>();
			// Placeholder type at index 0, replaced by the way's highway tag if one follows.
			way.add("");
			ways.add(way);
		} else if (qName.equals("nd") && nodes.containsKey(attributes.getValue("ref"))) {
			way.add(attributes.getValue("ref"));
		} else if (way != null && qName.equals("tag") && "highway".equals(attributes.getValue("k"))) {
			way.set(0, attributes.getValue("v"));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("way")) {
			way = null;
		}
	}

	/**
	 * Parsing calls back into startElement and endElement of this object; SAX and I/O failures
	 * become a ReaderException naming the path.
	 */
	private void read(SAXParser parser, String path) throws ReaderException {
		try {
			parser.parse(new File(path), this);
		} catch (SAXException | IOException e) {
			throw new ReaderException(path + " cannot be read: " + e.getMessage());
		}
		nextStepFinished();
	}

	private void write(Path directory, String name, String header, Collection<String> lines) throws IOException {
		List<String> content = new ArrayList<>(lines);
		content.add(0, header);
		// File name is region name, underscore, name and .csv, with the header as first line;
		// Files.write replaces an existing file.
		Files.write(directory.resolve(arguments.getRegion_name() + "_" + name + ".csv"), content);
		nextStepFinished();
	}

	private void log(String message) {
		LOG.info(message);
		nextStepFinished();
	}

	/**
	 * Notifies listeners in registration order on the calling thread; read, write and log each
	 * call it as well, so each of them counts as one step.
	 */
	private void nextStepFinished() {
		NextStepFinishedEvent event = new NextStepFinishedEvent(this);
		for (INextStepFinishedEventListener listener : listeners) {
			listener.nextStepFinishedEventOccured(event);
		}
	}

}
