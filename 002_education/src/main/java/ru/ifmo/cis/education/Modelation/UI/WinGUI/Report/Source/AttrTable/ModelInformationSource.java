/*
 * Gives a model's report name and its detail-level name as two bold Courier headings. It is used
 * as part of a chapter through draw(Section, FontFactory, Document). The mapper supplies the
 * display text, and the model is stored as the result of getCopy() taken at construction.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;

import java.awt.Color;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public class ModelInformationSource extends ICustomReportSource implements IChapterPartSource {
    private Model model;
    private ModelDetalizationLevel level;
    private IPlainAttrTableRM rm;

    public ModelInformationSource(Model model, ModelDetalizationLevel level, IPlainAttrTableRM rm) {
        // The copy is taken once, so later changes to the passed model are not read by this object
        // through that reference.
        this.model = model.getCopy();
        this.level = level;
        this.rm = rm;
    }

    public void draw(Document doc, FontFactory ff) throws DocumentException, IOException {
    }

    /**
     * The model name is added first at 12 points, then the detail level at 10 points, both bold
     * and black. They are added to the given section, and doc is not used.
     */
    public void draw(Section chap, FontFactory ff, Document doc) throws DocumentException, IOException {
        chap.add(new Paragraph(rm.getReportModelName(model.getName()), ff.produceCourierFont(12, Font.BOLD, Color.black)));
        Paragraph p = new Paragraph(rm.getReportDetalizationLevelName(level), ff.produceCourierFont(10, Font.BOLD, Color.black));
        chap.add(p);
    }
}
