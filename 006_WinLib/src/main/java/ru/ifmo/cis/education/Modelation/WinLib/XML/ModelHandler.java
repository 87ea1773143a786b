/*
 * Top-level SAX handler that rebuilds a ModelConfiguration from model XML. It tracks nesting with
 * the in* flags and forwards events to three sub-handlers: model data until name, version and
 * class are found, attributes inside mlib:attribute-values but outside a submodel collection, and
 * submodel collections. The configuration is created once those three values are known. A document
 * ending without it, or a model closing without all three, fails with a SAXException whose cause
 * is also kept in internalException.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.MandatoryElementIsNotFound;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelCouldNotBeLoaded;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.SaxParserException;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.ModelConfiguration;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.ModelConf;

public class ModelHandler extends DefaultHandler {
	/**
	 * Stays null until name, version and class have all been read, so attributes and collections
	 * seen earlier are lost.
	 */
	ModelConfiguration config = null;

	ModelDataHandler mdHandler = new ModelDataHandler();
	AttributesHandler atHandler = new AttributesHandler();
	SubmodelCollectionHandler schHandler = new SubmodelCollectionHandler();

	boolean inModel;
	boolean inSubmodelList;
	boolean inSubmodel;
	boolean inAttributesList;
	boolean inAttribute;

	String attrName;

	String text = "";

	private ModelCouldNotBeLoaded internalException;

	/**
	 * Resets everything per document, so one handler can parse several documents in turn.
	 * atHandler gets the null config.
	 */
	public void startDocument() throws SAXException {
		config = null;
		inModel = false;
		inSubmodelList = false;
		inSubmodel = false;
		inAttributesList = false;
		inAttribute = false;

		internalException = null;
		mdHandler.reset();
		atHandler.reset(config);
		schHandler.reset();
	}

	public void endDocument() throws SAXException {
		if (config == null) {
			internalException = new SaxParserException("Unexpected EOF");
			throw new SAXException(internalException);
		}
	}

	/**
	 * Forwarding happens before the flags change, so a sub-handler never sees the start tag of the
	 * element that enables it.
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		text = "";
		if (inModel && !mdHandler.foundAll())
			mdHandler.startElement(uri, localName, qName, attributes);
		if (inModel && inAttributesList && !inSubmodelList)
			atHandler.startElement(uri, localName, qName, attributes);
		if (inModel && inSubmodelList)
			schHandler.startElement(uri, localName, qName, attributes);

		if (qName.equals("mlib:model")) {
			inModel = true;
			mdHandler.reset();
		}

		if (qName.equals("mlib:attribute-values")) {
			inAttributesList = true;
		}

		if (qName.equals("mlib:submodel-collection")) {
			inSubmodelList = true;
			schHandler.reset();
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (inModel) {
			if (!mdHandler.foundAll())
				mdHandler.endElement(uri, localName, qName);
			// Built once. When the class element ends after name and version, foundAll turns true,
			// the config is created and atHandler is pointed at it.
			if (config == null && mdHandler.foundAll()) {
				config = new ModelConfiguration(mdHandler.getModelName(), mdHandler.getVersion(), mdHandler
						.getProducerClass());
				atHandler.reset(config);
			}

			if (qName.equals("mlib:model")) {
				// When several values are missing, the last check wins; with all three missing,
				// mlib:model-class is reported.
				if (!mdHandler.foundAll()) { // Some of parameters was not
				// found.
					if (!mdHandler.isHasName()) // Name was not found
						internalException = new MandatoryElementIsNotFound("mlib:model-name");
					if (!mdHandler.isHasVer()) // Version was not found
						internalException = new MandatoryElementIsNotFound("mlib:model-version");
					if (!mdHandler.isHasCls()) // Class was not found
						internalException = new MandatoryElementIsNotFound("mlib:model-class");

					config = null;
					throw new SAXException(internalException);
				}

				inModel = false;
			}

			if (qName.equals("mlib:submodel-collection")) {
				inSubmodelList = false;
				if (config != null)
					config.addSubmodelCollection(schHandler.getConfig());
			}

			if (qName.equals("mlib:attribute-values")) {
				inAttributesList = false;
			}

			// The flags are cleared above, so the closing mlib:attribute-values and
			// mlib:submodel-collection tags are not forwarded.
			if (inAttributesList && !inSubmodelList)
				atHandler.endElement(uri, localName, qName);
			if (inSubmodelList)
				schHandler.endElement(uri, localName, qName);

			// The level is the text gathered since the element's start tag.
			if (qName.equals("mlib:model-detalization-level") && config != null)
				config.setModelDetLevel(text);
		}
	}

	/**
	 * Every character chunk also goes to each sub-handler whose context is active.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		text = text + new String(ch, start, length);
		if (inModel && !mdHandler.foundAll())
			mdHandler.characters(ch, start, length);
		if (inModel && inAttributesList && !inSubmodelList)
			atHandler.characters(ch, start, length);
		if (inModel && inSubmodelList)
			schHandler.characters(ch, start, length);
	}

	public ModelConf getResultConf() {
		return config;
	}

	/**
	 * Null after a successful parse; set when the parse failed on a missing config or element.
	 */
	public ModelCouldNotBeLoaded getInternalException() {
		return internalException;
	}
}
