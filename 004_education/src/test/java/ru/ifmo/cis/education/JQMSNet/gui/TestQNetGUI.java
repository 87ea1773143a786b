/*
 * Exercises the QNet plug-in's GUI side against its real resource bundle. Each test builds the GUI
 * with initGUI, passing the same AdvancedResourceBundle twice and a GUIConf that turns
 * auto-calculation off and sets precision 3. The tests check the custom renderer, editor and
 * variation-panel counts, and how the load renderer draws utilization. They also check the
 * report's routing table, and that every public constant of both model ports has a bundle entry.
 */
package ru.ifmo.cis.education.JQMSNet.gui;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

import javax.swing.JProgressBar;

import com.lowagie.text.Cell;
import com.lowagie.text.Element;
import com.lowagie.text.Table;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMS.lib.Types.ServerUtilValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.MODELIT.Gate.GUIConf;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.ModelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.RTF.RTFFontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.LightValueRenderer;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

/**
 * The plug-in's GUI port on its own resource bundle.
 */
public class TestQNetGUI extends TestCase {
    /**
     * Loaded once for the class; getBundle throws MissingResourceException if the bundle is
     * absent, which fails every test.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ru.ifmo.cis.education.JQMSNet.gui.Resource.QNetResources");

    public void testInitGUIAndServerLoad() {
        AdvancedResourceBundle b = new AdvancedResourceBundle(BUNDLE);
        QNet gui = new QNet();
        // No model source is given here, so the renderers, editors and panels checked below must
        // exist without one.
        gui.initGUI(null, b, b, new GUIConf() {
            public boolean shouldAutoCalculateOnChange() { return false; }
            public int getPrecision() { return 3; }
        });
        ObjectPair[] renderers = gui.getCustomLightRenderers();
        assertEquals(4, renderers.length);
        assertEquals(3, gui.getCustomLightEditors().length);
        assertEquals(1, gui.getCustomLightVariationPanels().length);
        assertNotNull(gui.getReportLightValueRenderer());

        // Renderers come as class-to-renderer pairs, and the second pair maps ServerUtilValue to
        // the load renderer.
        assertSame(ServerUtilValue.class, renderers[1].first());
        LightRenderer load = (LightRenderer) renderers[1].second();
        // 0.375 is 37.5 percent: the bar's value rounds it to 38, while its text must start with
        // 37, so the text is not built from the rounded value.
        JProgressBar bar = (JProgressBar) load.getCellRenderer(new ServerUtilValue(0.375f), false, false, true);
        assertEquals(38, bar.getValue());
        assertTrue(bar.getString(), bar.getString().startsWith("37"));
        // A utilization of 2 is 200 percent, so the bar is held at 100 and drawn in the bundle's
        // overload colour.
        bar = (JProgressBar) load.getCellRenderer(new ServerUtilValue(2f), false, false, true);
        assertEquals(100, bar.getValue());
        assertEquals(b.getColor("ServerLoad.OverloadColor"), bar.getForeground());
    }

    /** The report's routing table opens with its title over all of its columns. */
    public void testReportRoutingTableTitle() {
        AdvancedResourceBundle b = new AdvancedResourceBundle(BUNDLE);
        ModelSourceProvider source = new ModelSourceProvider();
        // Fully qualified because this test's own package also has a class named QNet.
        source.setSource(ru.ifmo.cis.education.JQMSNet.lib.QNet.produceQueuingNetModel(),
                ru.ifmo.cis.education.JQMSNet.lib.QNet.OPENED_NETWORK);
        QNet gui = new QNet();
        gui.initGUI(source, b, b, new GUIConf() {
            public boolean shouldAutoCalculateOnChange() { return false; }
            public int getPrecision() { return 3; }
        });
        LightValueRenderer renderer = gui.getReportLightValueRenderer();
        renderer.init(new RTFFontFactory(), null, 3);
        // A line table for two queues. iText's Table.size() counts the rendered table's rows, five
        // here, and the first cell must be a header.
        Element[] values = renderer.getFormattedValues(new AttributePath(ru.ifmo.cis.education.JQMSNet.lib.QNet.ROUTING_TABLE),
                RoutingTable.produceLineTable(2));
        Table table = (Table) values[0];
        assertEquals(5, table.size());
        assertTrue(((Cell) table.getElement(0, 0)).isHeader());
    }

    /** The start shows every model, level and value name through the bundle, keyed by the name. */
    public void testBundleNamesEveryValue() throws Exception {
        // getFields lists public fields only, and get(null) needs each of them to be static.
        // getString throws MissingResourceException for any field value whose toString is not a
        // bundle key.
        Class[] ports = {ru.ifmo.cis.education.JQMSNet.lib.QNet.class, QSM.class};
        for (int i = 0; i < ports.length; i++) {
            Field[] fields = ports[i].getFields();
            for (int j = 0; j < fields.length; j++) {
                BUNDLE.getString(fields[j].get(null).toString());
            }
        }
    }
}
