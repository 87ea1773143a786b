/*
 * Builds a SubmodelCollectionConfiguration from SAX events. mdHandler takes every event until it
 * has found all the metadata, and the configuration is created at that moment. Between each
 * mlib:submodel's tags the events go to atHandler, which fills the current SubmodelConfiguration.
 * The fields carry over between collections, so reset must run before another collection is read.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.SubmodelCollectionConfiguration;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.Impl.SubmodelConfiguration;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.SubmodelCollectionConf;

/**
 * Receives the events inside one mlib:submodel-collection. The collection is created once name,
 * version and class are known; each mlib:submodel is added in document order, because
 * ConfigUtils.loadSubmodels matches submodels by index.
 */
public class SubmodelCollectionHandler extends DefaultHandler {
	private ModelDataHandler mdHandler = new ModelDataHandler();
	private AttributesHandler atHandler = new AttributesHandler();

	private SubmodelCollectionConfiguration config;
	private SubmodelConfiguration subConfig;

	public void reset() {
		config = null;
		subConfig = null;
		mdHandler.reset();
		// The cast selects the SubmodelConfiguration overload of reset for the null argument.
		atHandler.reset((SubmodelConfiguration) null);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (!mdHandler.foundAll())
			mdHandler.startElement(uri, localName, qName, attributes);
		// Checked before a new submodel is opened, so the mlib:submodel start tag itself never
		// reaches atHandler.
		if (subConfig != null)
			atHandler.startElement(uri, localName, qName, attributes);

		if (qName.equals("mlib:submodel")) {
			subConfig = new SubmodelConfiguration();
			atHandler.reset(subConfig);
			// config exists only once the metadata is complete, so the metadata elements must come
			// before the first mlib:submodel.
			config.addSubmodel(subConfig);
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (!mdHandler.foundAll()) {
			mdHandler.endElement(uri, localName, qName);
			if (mdHandler.foundAll())
				config = new SubmodelCollectionConfiguration(mdHandler.getModelName(), mdHandler.getVersion(),
						mdHandler.getProducerClass());
		}

		// The closing mlib:submodel tag is not passed to atHandler; other end tags reach it only
		// inside a submodel.
		if (qName.equals("mlib:submodel")) {
			subConfig = null;
			atHandler.reset((SubmodelConfiguration) null);
		} else if (subConfig != null)
			atHandler.endElement(uri, localName, qName);
	}

	public void characters(char[] ch, int start, int length) throws SAXException {
		if (!mdHandler.foundAll())
			mdHandler.characters(ch, start, length);
		if (subConfig != null)
			atHandler.characters(ch, start, length);
	}

	/**
	 * Null until all the metadata has been read.
	 */
	public SubmodelCollectionConf getConfig() {
		return config;
	}
}
