/*
 * SAX handler, fed events by ModelHandler, that stores each mlib:attribute element's name
 * attribute and text into whichever configuration the last reset set. The text restarts at every
 * start tag and gathers character chunks until the matching end tag.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.ModelConfiguration;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.SubmodelConfiguration;

public class AttributesHandler extends DefaultHandler {
	private ModelConfiguration intConf;
	private SubmodelConfiguration intSubConf;

	private String attrName;
	private String text;

	/**
	 * After either reset, at most one target is non-null. With none set, values are dropped.
	 */
	private void addValue(String name, String val) {
		if (intConf != null)
			intConf.addAttribute(name, val);
		if (intSubConf != null)
			intSubConf.addAttribute(name, val);
	}

	/**
	 * ModelHandler calls this with null at document start, so attributes are dropped until it
	 * passes a built configuration.
	 */
	public void reset(ModelConfiguration intConf) {
		this.intConf = intConf;
		this.intSubConf = null;
	}

	public void reset(SubmodelConfiguration intSubConf) {
		this.intConf = null;
		this.intSubConf = intSubConf;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The name is read from the start tag and kept until the end tag uses it.
		if (qName.equals("mlib:attribute"))
			attrName = attributes.getValue("name");
		text = "";
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("mlib:attribute"))
			addValue(attrName, text);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		text = text + new String(ch, start, length);
	}
}
