/*
 * Writes indented XML to a Writer. depth counts open elements, and each line gets two spaces per
 * level. The caller must pair open and close calls, since nothing checks them. Names are written
 * as given, while text and attribute values are escaped.
 */
package ru.ifmo.cis.education.Modelation.WinLib.XML;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes elements one per line, with no XML declaration. Leaf text is written exactly, escaped
 * only, because the handlers keep every character between the tags.
 */
public class XMLWriter {
	private Writer writer;
	private int depth;

	public XMLWriter(Writer writer) {
		this.writer = writer;
		depth = 0;
	}

	public void openElement(String name) throws IOException {
		indent();
		writer.write("<" + name + ">\n");
		// Incremented after the tag is written, and closeElement decrements before indenting, so a
		// closing tag lines up with its opening one.
		depth++;
	}

	public void openElement(String name, String attrName, String attrValue) throws IOException {
		indent();
		writer.write("<" + name + attribute(attrName, attrValue) + ">\n");
		depth++;
	}

	public void writeElement(String name, String text) throws IOException {
		indent();
		writer.write("<" + name + ">" + escape(text) + "</" + name + ">\n");
	}

	public void writeElement(String name, String text, String attrName, String attrValue) throws IOException {
		indent();
		writer.write("<" + name + attribute(attrName, attrValue) + ">" + escape(text) + "</" + name + ">\n");
	}

	public void closeElement(String name) throws IOException {
		depth--;
		indent();
		writer.write("</" + name + ">\n");
	}

	public void flush() throws IOException {
		writer.flush();
	}

	private String attribute(String attrName, String attrValue) {
		// Only the attribute name is trimmed. The value is double-quoted, which is why escape also
		// replaces the double quote.
		return " " + attrName.trim() + "=\"" + escape(attrValue) + "\"";
	}

	private void indent() throws IOException {
		for (int i = 0; i < depth; i++)
			writer.write("  ");
	}

	/**
	 * Replaces &, <, > and the double quote, e.g. a<b&c becomes a&lt;b&amp;c. Every other
	 * character, including spaces and newlines, passes through unchanged.
	 */
	private static String escape(String text) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
