/*
 * Lists a model's top-level attributes as a two-column table of name and value. Each draw opens a
 * model session at the stored detail level and builds a DeepViewer on it. It collects the paths
 * that pass a level and mode filter and hands them to getTable. A LightValueRenderer turns each
 * path into elements; paths it refuses for the table go to addCustomElements instead. The chapter
 * form also adds those custom elements and may force a new page. The document form writes its own
 * headings and only the table. The session is closed when either form ends.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable;

import com.lowagie.text.Cell;
import com.lowagie.text.Chapter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Section;
import com.lowagie.text.Table;

import java.awt.Color;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IModelPathMatcher;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.ModelUtil;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class PlainAttributesTableSource extends ICustomReportSource implements IChapterPartSource {
    private Model model;
    private ModelDetalizationLevel level;
    private IPlainAttrTableRM rm;
    private int precision;

    /**
     * Bit set of SHOW_CHANGEABLE (1) and SHOW_CALCULATED (2), tested with & in the path matchers.
     */
    private int mode;

    /**
     * 3 is 1 | 2, so both matcher tests pass and every path of level 0 or 1 is listed.
     */
    public static final int SHOW_ALL = 3;
    public static final int SHOW_CHANGEABLE = 1;
    public static final int SHOW_CALCULATED = 2;

    private LightValueRenderer renderer;

    /**
     * Set by each draw before paths are listed. The matchers, getTable and addCustomElements all
     * read it, so calling getTable before any draw finds it unset.
     */
    private IDeepViewer viewer;

    public PlainAttributesTableSource(Model model, ModelDetalizationLevel level, IPlainAttrTableRM rm, int mode, int precision, LightValueRenderer renderer) {
        this.precision = precision;
        this.mode = mode;
        this.rm = rm;
        this.level = level;
        this.model = model.getCopy();
        // A null renderer is replaced by a DefaultLightValueRenderer, so later code never checks
        // renderer for null.
        this.renderer = renderer == null ? new DefaultLightValueRenderer() : renderer;
    }

    public PlainAttributesTableSource(Model model, ModelDetalizationLevel level, IPlainAttrTableRM rm, int precision, LightValueRenderer renderer) {
        // Without a mode, both changeable and calculated attributes are shown.
        this(model, level, rm, SHOW_ALL, precision, renderer);
    }

    /**
     * Relative column shares: the name column gets three times the width of the value column.
     */
    private static final int[] widths = new int[]{75, 25};

    /**
     * viewer must already be set by draw. Each accepted path adds exactly two cells. A null name
     * or value array leaves its cell empty but still added, so the two-column rows stay aligned.
     */
    public Element getTable(List pathes) throws DocumentException, IOException {
        Table tab = new Table(2);
        tab.setBorderWidth(1);
        tab.setPadding(1);
        tab.setWidths(widths);
        for (Iterator it = pathes.iterator(); it.hasNext();) {
            ModelPath path = (ModelPath) it.next();
            if (renderer.couldBeShownInTable(path)) {
                Value val = viewer.getAttribute(path);
                Element name = renderer.getFormattedName(path);
                tab.addCell(name == null ? new Cell() : new Cell(name));

                Cell valCel = new Cell();
                // The renderer may return several elements; all of them go into the same value
                // cell.
                Element[] values = renderer.getFormattedValues(path, val);
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        valCel.add(values[i]);
                    }
                }
                tab.addCell(valCel);
            }
        }
        return tab;
    }

    /**
     * Handles the paths the table rejected. A Paragraph name opens a new subsection that receives
     * the values. Any other non-null name is added straight to chap, followed by its values.
     */
    public void addCustomElements(Section chap, List pathes) {
        for (Iterator it = pathes.iterator(); it.hasNext();) {
            ModelPath path = (ModelPath) it.next();
            // This is the reverse of getTable's test, so when both run, each path lands in exactly
            // one of the two places.
            if (!renderer.couldBeShownInTable(path)) {
                Value val = viewer.getAttribute(path);
                Element name = renderer.getFormattedName(path);
                Section target = chap;
                if (name instanceof Paragraph) {
                    target = chap.addSection((Paragraph) name);
                } else if (name != null) {
                    target.add(name);
                }
                Element[] values = renderer.getFormattedValues(path, val);
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        // Any image among the values makes the target section start on a new page.
                        if (values[i] instanceof Image) {
                            target.setTriggerNewPage(true);
                        }
                        target.add(values[i]);
                    }
                }
            }
        }
    }

    public void draw(Document doc, FontFactory ff) throws DocumentException, IOException {
        // The renderer receives the factory, mapper and precision before any formatting call
        // below.
        renderer.init(ff, rm, precision);
        // A number depth of 0 keeps iText from printing a chapter number in front of the model
        // name.
        Chapter chap = new Chapter(new Paragraph(rm.getReportModelName(model.getName()), ff.produceCourierFont(12, Font.BOLD, Color.black)), 0);
        chap.setNumberDepth(0);
        doc.add(chap);
        Paragraph p = new Paragraph(rm.getReportDetalizationLevelName(level), ff.produceCourierFont(10, Font.BOLD, Color.black));
        doc.add(p);
        // The session must stay open while paths and values are read. It is closed in finally even
        // if adding to the document throws.
        ModelSession ses = model.openSession(level);
        try {
            viewer = new DeepViewer(ses);
            List pathes = ModelUtil.getPathesFromSession(ses, new IModelPathMatcher() {
                public boolean matches(ModelPath path) {
                    // Paths at level 2 or deeper are skipped, so only the first two levels appear.
                    if (ModelUtil.getLevel(path) >= 2) {
                        return false;
                    }
                    // viewer is read at match time, which is why it is assigned just before the
                    // path list is built.
                    boolean isCalc = viewer.isCalculable(path);
                    if (isCalc) {
                        // Example: with mode 1 (SHOW_CHANGEABLE), 1 & 2 is 0, so a calculable path
                        // is rejected; with mode 3 it is kept.
                        return (mode & SHOW_CALCULATED) != 0;
                    }
                    return (mode & SHOW_CHANGEABLE) != 0;
                }
            });
            // This form adds only the table; paths the renderer refuses are not drawn here.
            doc.add(getTable(pathes));
        } finally {
            ses.closeSession();
        }
    }

    public void draw(Section chap, FontFactory ff, Document doc) throws DocumentException, IOException {
        renderer.init(ff, rm, precision);
        ModelSession ses = model.openSession(level);
        try {
            viewer = new DeepViewer(ses);
            List pathes = ModelUtil.getPathesFromSession(ses, new IModelPathMatcher() {
                public boolean matches(ModelPath path) {
                    if (ModelUtil.getLevel(path) >= 2) {
                        return false;
                    }
                    boolean isCalc = viewer.isCalculable(path);
                    if (isCalc) {
                        return (mode & SHOW_CALCULATED) != 0;
                    }
                    return (mode & SHOW_CHANGEABLE) != 0;
                }
            });
            chap.add(getTable(pathes));
            // The count covers every matched path, including ones the renderer sends to custom
            // elements. For example, 21 paths with mode 3 force a new page, while 21 with mode 1
            // do not.
            if (pathes.size() > 20 && (mode & SHOW_CALCULATED)!=0) {
                chap.setTriggerNewPage(true);
            }
            addCustomElements(chap, pathes);
        } finally {
            ses.closeSession();
        }
    }
}
