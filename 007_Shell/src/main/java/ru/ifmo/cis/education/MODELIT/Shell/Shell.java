/*
 * Builds the whole workbench at startup. It creates the plug-in's model library and GUI ports by
 * reflection and puts a fresh model from the library into the shared ModelSourceProvider. It then
 * builds a main window whose forms all read that source. One ShellRM supplies their texts, and one
 * ShellController receives their edits along with the results of a daemon CalculationThread. Seven
 * forms are registered with the window, and a toolbar ties the calculate, save, open, PDF and RTF
 * actions to methods that use the source's current model and level. main builds and shows all of
 * it on the Swing event thread.
 */
package ru.ifmo.cis.education.MODELIT.Shell;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import ru.ifmo.cis.education.Common.WinUI.MainWindow.MainWindow;
import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.MODELIT.Gate.GUIConf;
import ru.ifmo.cis.education.MODELIT.Gate.GUIPort;
import ru.ifmo.cis.education.MODELIT.Gate.LIBPort;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrotherExHandler;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SingleFormStarter;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTable;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.LightRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLTable;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.GraphShowingPane;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTable;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelAttributesTable.ModelAttributesTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.ModelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable.SubmodelsAttributesTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.IReportGenerator;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF.PDFReportGenerator;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.RTF.RTFReportGenerator;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.ModelInformationSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.PlainAttributesTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chapter.ChapterSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chapter.GroupToChapter;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chart.ChartByChartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chart.ChartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText.EveryPageFooter;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText.EveryPageHeader;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.LegendSource.LegendSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.VarTable.VarTableWhole;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.VariatorSelection;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.BigFloatVariationPanel.BigFloatPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.FloatVariationPanel.FloatPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.IntVariationPanel.IntPanel;
import ru.ifmo.cis.education.Modelation.WinLib.Calculation.CalculationThread;
import ru.ifmo.cis.education.Modelation.WinLib.XML.ModelXMLExporter;
import ru.ifmo.cis.education.Modelation.WinLib.XML.ModelXMLImporter;
import ru.ifmo.cis.education.Modelation.lib.Model.StorableModel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

/**
 * The workbench: loads a plug-in's LIBPort and GUIPort by class name and joins the GUI library's
 * forms, the model source and the calculation thread in the main window.
 */
public class Shell {
    /**
     * Name of the shell's own bundle: texts, colours, fonts, form sizes, and the autoCalculate and
     * precision settings that conf reads.
     */
    public static final String BUNDLE = "ru.ifmo.cis.education.MODELIT.Shell.res.ShellText";
    /**
     * Default library, GUI and plug-in bundle names, used by main for each missing command-line
     * argument.
     */
    public static final String DEFAULT_LIB = "ru.ifmo.cis.education.JQMSNet.lib.QNet";
    public static final String DEFAULT_GUI = "ru.ifmo.cis.education.JQMSNet.gui.QNet";
    public static final String DEFAULT_MODEL_BUNDLE = "ru.ifmo.cis.education.JQMSNet.gui.Resource.QNetResources";
    /**
     * Prefix of the menu bundles; the constructor appends Themes, MLookAndFeel or BigDebug to it.
     */
    private static final String MENUS = "ru.ifmo.cis.education.Common.WinUI.MainWindow.res.";

    /**
     * The plug-in's library: it produces every new model (at startup and in open) and counts the
     * real submodels of a session.
     */
    final LIBPort lib;
    final GUIPort gui;
    final AdvancedResourceBundle bundle;
    final AdvancedResourceBundle forModel;
    final GUIConf conf;
    final MainWindow window;
    /**
     * Holds the current model and level; the forms, provider, save, report and calculate all read
     * it, so setting a new model here changes what every one of them works on.
     */
    final ModelSourceProvider source = new ModelSourceProvider();
    /**
     * Gives the tables and the provider access to the library's analyzed submodel inside the
     * source's model.
     */
    final SubmodelSourceProvider submodels;
    final ShellRM rm;
    final ShellController controller;
    final CalculationThread calculation;
    /**
     * Collects the results of a variation; the results table, chart, variation panels and the
     * report all share this one instance.
     */
    final PlainTableProvider provider;
    final PlainTable resultsTable;
    final GraphShowingPane chart;
    final VariatorSelection variation;
    /**
     * Each starter is registered with the window; main triggers every one of them once to open the
     * initial layout.
     */
    final SingleFormStarter inputsForm, resultsForm, queuesForm, levelForm, variationForm, tableForm, chartForm;

    public Shell(String libClass, String guiClass, String modelBundle) throws Exception {
        // Both ports need a public no-argument constructor; a class that does not implement the
        // port fails the cast here, and the exception leaves the constructor.
        lib = (LIBPort) Class.forName(libClass).newInstance();
        gui = (GUIPort) Class.forName(guiClass).newInstance();
        BigBrotherExHandler.startUp();

        // Keys are MainWindow's menu constants, boxed as Integer; each maps to the bundle that
        // names that menu's entries.
        HashMap menus = new HashMap();
        menus.put(new Integer(MainWindow.BUILD_IN_METAL_THEMES), ResourceBundle.getBundle(MENUS + "Themes"));
        menus.put(new Integer(MainWindow.BUILT_IN_LOOK_AND_FEEL), ResourceBundle.getBundle(MENUS + "MLookAndFeel"));
        menus.put(new Integer(MainWindow.BUILD_BIG_DEBUG), ResourceBundle.getBundle(MENUS + "BigDebug"));
        window = new MainWindow(menus);

        // Two bundles are kept apart: bundle answers the shell's own keys, and forModel answers
        // the names of the plug-in's values and levels.
        bundle = new AdvancedResourceBundle(ResourceBundle.getBundle(BUNDLE));
        forModel = new AdvancedResourceBundle(ResourceBundle.getBundle(modelBundle));
        window.setTitle(bundle.getString("Shell.title"));

        // The model is in place before anything opens a session.
        source.setSource(lib.produceModel(), null);
        // The submodel count is taken from the library for each session rather than worked out by
        // the provider.
        submodels = new SubmodelSourceProvider(source, lib.getAnalyzedSubmodelName()) {
            protected int submodelCountImpl(ModelSession session) {
                return lib.getRealSubmodelsCount(session);
            }
        };
        // Both settings are read from the bundle on every call and default to true and 4 when
        // their key is absent.
        conf = new GUIConf() {
            public boolean shouldAutoCalculateOnChange() {
                return bundle.getBoolean("Shell.autoCalculate", Boolean.TRUE).booleanValue();
            }

            public int getPrecision() {
                return bundle.getInt("Shell.precision", 4);
            }
        };
        // initGUI runs before the GUI port is asked, further below, for its variation panels,
        // editors and renderers.
        gui.initGUI(source, bundle, forModel, conf);

        rm = new ShellRM(bundle, forModel, conf);
        // The controller gets this while calculation, provider and the forms are still unassigned;
        // it reads those fields from the shell only when its callbacks run.
        controller = new ShellController(this);
        calculation = new CalculationThread(controller);
        // A daemon thread does not keep the JVM alive once the window is gone.
        calculation.setDaemon(true);
        calculation.start();

        // Inputs show changeable and predefined attributes, results show only calculable ones, and
        // queues show every attribute of each submodel. The table overload of form also adds each
        // table to controller.tables.
        inputsForm = form("Form.Inputs", new PlugInTable(new ModelAttributesTableModel(source,
                AttrTableModel.SHOW_CHANGEABLE | AttrTableModel.SHOW_PREDEFINED, rm, controller, controller)));
        resultsForm = form("Form.Results", new PlugInTable(new ModelAttributesTableModel(source,
                AttrTableModel.SHOW_CALCULABLE, rm, controller, controller)));
        queuesForm = form("Form.Queues", new PlugInTable(new SubmodelsAttributesTableModel(submodels,
                AttrTableModel.SHOW_ALL, rm, controller, controller)));
        // The level table is a JTable too, so it goes into controller.tables as well and gets
        // repainted after each UI task.
        levelForm = form("Form.Level", new DLTable(new DLModel(rm, controller, source), rm));

        // Variation: each result of a varied calculation becomes a column of the provider.
        provider = new PlainTableProvider(source, submodels);
        // The results table is later wrapped in its own scroll pane, so it never enters
        // controller.tables. Its columns follow the provider only through the observer below.
        resultsTable = new PlainTable(new PlainTableModel(PlainTableModel.SHOW_ALL, provider, rm, controller), rm);
        provider.addObserver(new Observer() {
            public void update(Observable o, Object arg) {
                // Runs after the table's model has taken and announced the change; the table
                // takes columns only from updateColumns.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        resultsTable.updateColumns();
                    }
                });
            }
        });
        // holder sits under the parameter list in variationPane and is handed to VariatorSelection
        // to show its panels in.
        JPanel holder = new JPanel(new BorderLayout());
        variation = new VariatorSelection(controller, provider, source, rm, rm, holder, submodels);
        // Panels are keyed by value class: first the three built-in numeric ones, then each pair
        // from the plug-in, mapping a class to a LightVariationPanel. If a pair's second element
        // is not a LightVariationPanel, the cast fails.
        variation.register(IntValue.class, new IntPanel(source, provider, rm));
        variation.register(FloatValue.class, new FloatPanel(source, provider, rm));
        variation.register(BigFloatValue.class, new BigFloatPanel(source, provider, rm));
        ObjectPair[] panels = gui.getCustomLightVariationPanels();
        for (int i = 0; i < panels.length; i++)
            variation.register(panels[i].first(), (LightVariationPanel) panels[i].second());
        JPanel variationPane = new JPanel(new BorderLayout());
        variationPane.add(variation.getParamList(), BorderLayout.NORTH);
        variationPane.add(holder, BorderLayout.CENTER);
        variationForm = form("Form.Variation", variationPane);
        tableForm = form("Form.Table", new JScrollPane(resultsTable));
        // The chart reads the same provider as the results table, so both show the same variation.
        chart = new GraphShowingPane(provider, rm);
        chartForm = form("Form.Chart", chart);

        JToolBar tools = new JToolBar();
        // Calculate queues the current model directly, without any file dialog.
        tools.add(new AbstractAction(bundle.getString("Action.Calculate")) {
            public void actionPerformed(ActionEvent e) {
                calculate();
            }
        });
        tools.addSeparator();
        // true makes FileAction show a save dialog, and false an open dialog.
        tools.add(new FileAction("Action.Save", true) {
            void run(File file) throws Exception {
                save(file);
            }
        });
        tools.add(new FileAction("Action.Open", false) {
            void run(File file) throws Exception {
                open(file);
            }
        });
        tools.addSeparator();
        tools.add(new FileAction("Action.PDF", true) {
            void run(File file) {
                // The PDF generator takes rm as its PDFGenRM for fonts and encoding; the RTF
                // generator takes no resources.
                report(new PDFReportGenerator(rm), file);
            }
        });
        tools.add(new FileAction("Action.RTF", true) {
            void run(File file) {
                report(new RTFReportGenerator(), file);
            }
        });
        window.registerToolBar(tools, BorderLayout.NORTH);
    }

    /**
     * A toolbar action that asks for a file and then does its work on it.
     */
    abstract class FileAction extends AbstractAction {
        /**
         * Chooses between the save and the open dialog.
         */
        private boolean saving;

        FileAction(String key, boolean saving) {
            super(bundle.getString(key));
            this.saving = saving;
        }

        abstract void run(File file) throws Exception;

        public void actionPerformed(ActionEvent e) {
            JFileChooser chooser = new JFileChooser();
            // Cancel or a dialog error skips run. Any exception from run is passed to
            // BigBrotherExHandler instead of escaping the event thread.
            int answer = saving ? chooser.showSaveDialog(window) : chooser.showOpenDialog(window);
            if (answer == JFileChooser.APPROVE_OPTION) {
                try {
                    run(chooser.getSelectedFile());
                } catch (Exception ex) {
                    new BigBrotherExHandler().handle(ex);
                }
            }
        }
    }

    /**
     * Writes the model at its current level.
     */
    void save(File file) throws IOException {
        // The stream is closed in finally even if the export fails; the exception still reaches
        // FileAction. The cast requires the source's model to be a StorableModel.
        OutputStream out = new FileOutputStream(file);
        try {
            new ModelXMLExporter().exportToXML((StorableModel) source.getModel(), source.getLevel(), out);
        } finally {
            out.close();
        }
    }

    /**
     * Reads a saved model into a new model of the plug-in, which becomes the source's model.
     */
    void open(File file) throws IOException {
        // Importing into a fresh model means a failed read throws before setSource, so the source
        // keeps its previous model.
        StorableModel model = lib.produceModel();
        InputStream in = new FileInputStream(file);
        try {
            new ModelXMLImporter().importFromXML(model, in);
        } finally {
            in.close();
        }
        // The level the user defined is kept across the new model.
        source.setSource(model, source.getDefinedLevel());
        // The file holds the inputs; the results come from calculating them.
        if (conf.shouldAutoCalculateOnChange())
            calculate();
    }

    /**
     * The model with its attributes, then the variation's legend, chart and table.
     */
    void report(IReportGenerator generator, File file) {
        // Precision is read once, so every numeric part of one report uses the same value.
        int precision = conf.getPrecision();
        // Order of the report: a header and footer on every page, then the model chapter with its
        // information and its attributes at the current level, then the results chapter with the
        // provider's legend, the chart, the whole variation table and one chart per chart.
        IReportSource[] sources = new IReportSource[] {
                new EveryPageHeader(bundle.getString("Report.Header")),
                new EveryPageFooter(rm),
                new ChapterSource(new IChapterPartSource[] {
                        new ModelInformationSource(source.getModel(), source.getLevel(), rm),
                        new PlainAttributesTableSource(source.getModel(), source.getLevel(), rm, precision,
                                gui.getReportLightValueRenderer()) },
                        bundle.getString("Report.Model"), 1),
                new ChapterSource(new IChapterPartSource[] {
                        new LegendSource(provider, rm, rm, precision),
                        new ChartSource(chart),
                        new GroupToChapter(new VarTableWhole(provider, rm, precision)),
                        new GroupToChapter(new ChartByChartSource(chart)) },
                        bundle.getString("Report.Results"), 2) };
        generator.generate(sources, file.getPath(), false);
    }

    /**
     * Queues the source's model at its current level; the result comes back to the controller.
     */
    void calculate() {
        // The non-variation entry is recorded before queueing. The controller's onInit takes
        // entries off in order, so the result of this run replaces the source's model instead of
        // becoming a provider column.
        controller.queued(false);
        calculation.addToCalculate(source.getModel(), source.getLevel());
    }

    /**
     * A table is listed for column updates and repaints before it is wrapped in a scroll pane.
     */
    private SingleFormStarter form(String key, JTable table) {
        controller.tables.add(table);
        return form(key, new JScrollPane(table));
    }

    /**
     * The frame is made only in produceInstance, and every instance reuses the same content
     * component. Its size comes from key plus .width and .height, for example Form.Chart.width,
     * and defaults to 420 by 220.
     */
    private SingleFormStarter form(final String key, final JComponent content) {
        SingleFormStarter starter = new SingleFormStarter(bundle.getString(key)) {
            protected JInternalFrame produceInstance() {
                JInternalFrame frame = new JInternalFrame((String) getValue(NAME), true, true, true, true);
                frame.getContentPane().add(content);
                frame.setSize(bundle.getInt(key + ".width", 420), bundle.getInt(key + ".height", 220));
                return frame;
            }
        };
        window.registerSingleForm(starter, true);
        return starter;
    }

    /**
     * An attribute table whose renderer and editor also know the plug-in's own value classes.
     */
    class PlugInTable extends AttrTable {
        PlugInTable(AttrTableModel model) {
            super(model, rm);
            // initEditorRenderer is called once the super constructor has set up the model and rm.
            initEditorRenderer();
        }

        protected void initValueEditor(ValueEditor ve) {
            // The plug-in returns pairs of value class and LightEditor; any other element types
            // fail the casts.
            ObjectPair[] editors = gui.getCustomLightEditors();
            for (int i = 0; i < editors.length; i++)
                ve.registerEditor((Class) editors[i].first(), (LightEditor) editors[i].second());
        }

        protected void initValueRenderer(ValueRenderer vr) {
            // Same as the editors: pairs of value class and LightRenderer, registered on top of
            // the renderer's own.
            ObjectPair[] renderers = gui.getCustomLightRenderers();
            for (int i = 0; i < renderers.length; i++)
                vr.registerRenderer((Class) renderers[i].first(), (LightRenderer) renderers[i].second());
        }
    }

    /**
     * Arguments, all optional: the LIBPort class, the GUIPort class and the plug-in's bundle.
     */
    public static void main(final String[] args) throws Exception {
        // invokeAndWait builds and shows everything on the event thread and blocks main until that
        // is done.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    Shell shell = new Shell(args.length > 0 ? args[0] : DEFAULT_LIB,
                            args.length > 1 ? args[1] : DEFAULT_GUI,
                            args.length > 2 ? args[2] : DEFAULT_MODEL_BUNDLE);
                    shell.window.setVisible(true);
                    // Each starter is triggered with a null event to open its form; the order
                    // decides the stacking of the frames.
                    shell.inputsForm.actionPerformed(null);
                    shell.levelForm.actionPerformed(null);
                    shell.queuesForm.actionPerformed(null);
                    shell.resultsForm.actionPerformed(null);
                    shell.variationForm.actionPerformed(null);
                    shell.tableForm.actionPerformed(null);
                    shell.chartForm.actionPerformed(null);
                } catch (Exception e) {
                    // The wrapped rethrow comes out of invokeAndWait as an
                    // InvocationTargetException, so main fails too.
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
