/*
 * Feeds broken model documents to ModelXMLImporter.createFromXML and checks which library
 * exception comes out. failure returns the caught ModelLibException and fails the test if none is
 * thrown. The last test drives ModelHandler directly through a SAX parser to check how it joins
 * text split by an entity.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.MandatoryElementIsNotFound;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.SaxParserException;

/**
 * Broken documents fail with the library's own exceptions, not SAX's.
 */
public class TestModelXMLImporter extends TestCase {
	/**
	 * Holds the model name and version only; each test appends the model class and closing tags,
	 * or leaves them out.
	 */
	private static final String HEAD = "<mlib:model xmlns:mlib=\"urn:x\"><mlib:model-name>Figure</mlib:model-name>"
			+ "<mlib:model-version>1</mlib:model-version>";

	private ModelLibException failure(String document) {
		try {
			new ModelXMLImporter().createFromXML(new ByteArrayInputStream(document.getBytes()));
		} catch (ModelLibException e) {
			return e;
		}
		fail("no exception");
		// fail throws, so this return only satisfies the compiler.
		return null;
	}

	public void testMalformedDocument() {
		// The end tags are crossed, a SAX well-formedness error that parse turns into
		// SaxParserException.
		assertTrue(failure(HEAD + "<mlib:model-class>java.lang.String</mlib:model></mlib:model-class>") instanceof SaxParserException);
	}

	public void testTruncatedDocument() {
		// The document ends inside a tag.
		assertTrue(failure(HEAD + "<mlib:model-class>java.lang.String</mlib:model-class><mlib:attr") instanceof SaxParserException);
	}

	public void testUnknownModelClass() {
		// No class of this name can be loaded, and the exception is checked by its simple name.
		assertEquals("ModelCouldNotBeLoaded", failure(HEAD + "<mlib:model-class>no.such.Producer</mlib:model-class></mlib:model>")
				.getClass().getSimpleName());
	}

	public void testMissingModelClass() {
		// mlib:model closes without a model-class element, and the exception names the missing
		// element.
		MandatoryElementIsNotFound e = (MandatoryElementIsNotFound) failure("<model1>" + HEAD + "</mlib:model></model1>");
		assertEquals("mlib:model-class", e.getElement());
	}

	/** The parser hands text around an entity over in several chunks. */
	public void testNameWithEntity() throws Exception {
		ModelHandler handler = new ModelHandler();
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(("<mlib:model>"
				+ "<mlib:model-name>Side &amp; Figure</mlib:model-name><mlib:model-version>1</mlib:model-version>"
				+ "<mlib:model-class>java.lang.String</mlib:model-class></mlib:model>").getBytes()), handler);
		// The entity is decoded and the text chunks are joined into one name.
		assertEquals("Side & Figure", handler.getResultConf().getModelName());
	}
}
