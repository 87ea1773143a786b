/*
 * Contract for a source that adds its content into an enclosing chapter section rather than at the
 * top level of a document.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Section;

import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;

public interface IChapterPartSource {


    public void draw(Section chap, FontFactory ff, Document doc) throws DocumentException, IOException;
}
