/*
 * SAX handler that takes the model's name, version and producer class from their mlib elements and
 * records which were found. foundAll becomes true once all three are present, and ModelHandler
 * forwards events only until then. The class is loaded with Class.forName, so it must be on the
 * classpath.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeLoaded;

public class ModelDataHandler extends DefaultHandler {
	private long version;
	private String modelName;
	private Class producerClass;

	private boolean hasName;
	private boolean hasVer;
	private boolean hasCls;

	private String text = "";

	public boolean isHasName() {
		return hasName;
	}

	public boolean isHasVer() {
		return hasVer;
	}

	public boolean isHasCls() {
		return hasCls;
	}

	/**
	 * Clears only the found flags, so old values stay until overwritten.
	 */
	public void reset() {
		hasName = false;
		hasVer = false;
		hasCls = false;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		text = "";
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("mlib:model-name")) {
			modelName = text;
			// An empty name does not count as found.
			if (modelName.length() > 0)
				hasName = true;
		}
		if (qName.equals("mlib:model-version")) {
			// Long.valueOf throws NumberFormatException on non-numeric text. A version of "0"
			// parses, but hasVer stays false.
			version = Long.valueOf(text).longValue();
			if (version != 0)
				hasVer = true;
		}
		if (qName.equals("mlib:model-class")) {
			try {
				// An unknown class name fails the parse with a SAXException wrapping
				// ModelCouldNotBeLoaded.
				producerClass = Class.forName(text);
				hasCls = true;
			} catch (ClassNotFoundException e) {
				throw new SAXException(new ModelCouldNotBeLoaded());
			}
		}
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text node over several calls, so the chunks are appended.
		text = text + new String(ch, start, length);
	}

	public long getVersion() {
		return version;
	}

	public String getModelName() {
		return modelName;
	}

	public Class getProducerClass() {
		return producerClass;
	}

	public boolean foundAll() {
		return hasName && hasVer && hasCls;
	}
}
