package ru.ifmo.cis.education.Modelation.WinLib.XML;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibExceptionOn;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.SaxParserException;
import ru.ifmo.cis.education.Modelation.lib.Model.StorableModel;
import ru.ifmo.cis.education.Modelation.lib.StringStorage.ModelConf;

/**
 * Reads models written by ModelXMLExporter. Every failure surfaces as a ModelLibException.
 */
public class ModelXMLImporter {
	/**
	 * Loads the document into an existing model.
	 */
	public void importFromXML(StorableModel model, InputStream istream) {
		model.loadFromConfiguration(parse(istream));
	}

	/**
	 * Builds a new model through the producer class the document names: it is instantiated and its
	 * produceModel() is called, then the model is loaded.
	 */
	public StorableModel createFromXML(InputStream istream) {
		ModelConf conf = parse(istream);
		StorableModel model;
		try {
			Object producer = conf.getModelClass().newInstance();
			model = (StorableModel) conf.getModelClass().getMethod("produceModel").invoke(producer);
		} catch (Exception e) {
			throw new ModelLibExceptionOn(e);
		}
		model.loadFromConfiguration(conf);
		return model;
	}

	/**
	 * The parser is not namespace-aware, since the handlers compare raw mlib: names. The handler's
	 * own exception is preferred over the parser's.
	 */
	private ModelConf parse(InputStream istream) {
		ModelHandler handler = new ModelHandler();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(istream, handler);
		} catch (SAXException e) {
			if (handler.getInternalException() != null)
				throw handler.getInternalException();
			if (e.getException() instanceof ModelLibException)
				throw (ModelLibException) e.getException();
			throw new SaxParserException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new SaxParserException(e.getMessage());
		} catch (IOException e) {
			throw new SaxParserException(e.getMessage());
		}
		return handler.getResultConf();
	}
}
