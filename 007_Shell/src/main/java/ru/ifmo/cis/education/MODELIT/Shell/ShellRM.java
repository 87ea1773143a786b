/*
 * Answers every resource request that the shared tables, level list, variation panels and report
 * parts make through the interfaces it implements. Fixed texts, colours and fonts come by key from
 * the shell's bundle. Names of values, submodels, levels and models are looked up in the plug-in's
 * bundle, using the name's own toString as the key. Model paths become readable text recursively
 * in pathText, which most of the variation and report labels reuse. Precision is taken from
 * GUIConf on each call, so it follows the shell's bundle setting.
 */
package ru.ifmo.cis.education.MODELIT.Shell;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.UIManager;

import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.MODELIT.Gate.GUIConf;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLRenRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelAttributesTable.ModelAttributesTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList.IParamListRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF.PDFGenRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.IPlainAttrTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText.FooterRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.LegendSource.ILegendRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.SubmodelAttributesTable.SubmodelsAttributesTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.VariationRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelRM;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.ModelUtil;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Texts, colours and fonts of the shell's forms: its own from the shell's bundle, the names of the
 * model's values, levels and submodels from the plug-in's bundle, keyed by the name itself.
 */
public class ShellRM implements AttrTableRM, ModelAttributesTableRM, SubmodelsAttributesTableRM, DLRenRM,
        IParamListRM, IPlainTableRM, VariationRM, NumPanelRM, IPlainAttrTableRM, ILegendRM, FooterRM, PDFGenRM {
    /**
     * shellOne holds the fixed texts, colours and fonts; modelOne holds the plug-in's names.
     */
    private AdvancedResourceBundle shellOne;
    private AdvancedResourceBundle modelOne;
    private GUIConf conf;

    public ShellRM(AdvancedResourceBundle shellOne, AdvancedResourceBundle modelOne, GUIConf conf) {
        this.shellOne = shellOne;
        this.modelOne = modelOne;
        this.conf = conf;
    }

    /**
     * A name the plug-in's bundle does not know is shown as it is.
     */
    private String modelText(Object name) {
        // The name's string serves both as key and as fallback, so a value named X with no entry
        // is shown as X.
        return modelOne.getString(name.toString(), name.toString());
    }

    public Color getNamesColor() { return shellOne.getColor("Table.Names.Color"); }
    public Color getNamesSelectedColor() { return shellOne.getColor("Table.Names.SelectedColor"); }
    public Font getNamesFont() { return shellOne.getFont("Table.Names.Font"); }
    public Font getNamesSelectedFont() { return shellOne.getFont("Table.Names.SelectedFont"); }
    public Color getValuesColor() { return shellOne.getColor("Table.Values.Color"); }
    public Font getValuesFont() { return shellOne.getFont("Table.Values.Font"); }
    public Color getValuesSelectedColor() { return shellOne.getColor("Table.Values.SelectedColor"); }
    public Font getValuesSelectedFont() { return shellOne.getFont("Table.Values.SelectedFont"); }
    public Color getValuesIncorrectColor() { return shellOne.getColor("Table.Incorrect.Color"); }
    public Font getValuesIncorrectFont() { return shellOne.getFont("Table.Incorrect.Font"); }
    public Color getValuesIncorrectSelectedColor() { return shellOne.getColor("Table.Incorrect.SelectedColor"); }
    public Font getValuesIncorrectSelectedFont() { return shellOne.getFont("Table.Incorrect.SelectedFont"); }

    /**
     * Delegates on every call rather than caching, so the tables and the report use the same
     * precision.
     */
    public int getPrecision() {
        return conf.getPrecision();
    }

    public String getNamesColumnTitle() { return shellOne.getString("Table.NamesColumn"); }
    public String getValueColumnTitle() { return shellOne.getString("Table.ValueColumn"); }

    public String getValueName(ValueName name) {
        return modelText(name);
    }

    public String getValueFullName(ValueName name) {
        return modelText(name);
    }

    /**
     * Submodel columns are numbered from the caller's column; column 3 gives the bundle's submodel
     * text followed by " 3".
     */
    public String getValuesColumnNameFor(int column) {
        return shellOne.getString("Table.SubmodelColumn") + " " + column;
    }

    public String getSubmodelName(ModelName name) {
        return modelText(name);
    }

    /**
     * A level is named by its toString in the plug-in bundle, the same as values and submodels.
     */
    public String getDetalizationLevel(ModelDetalizationLevel level) {
        return modelText(level);
    }

    public String getAutoDetectionItem() { return shellOne.getString("Level.Auto"); }
    public String getDetalizationLevelFieldName() { return shellOne.getString("Level.Field"); }

    /**
     * A value's name, or a submodel's name and number followed by the path inside it. Number 0
     * stands for every submodel in turn.
     */
    private String pathText(ModelPath path) {
        // For submodel number 2 with an inner attribute, this gives the submodel's name, " 2: "
        // and the attribute's name; number 0 shows the each-submodel text instead. The recursion
        // ends at a leaf submodel or an AttributePath, and any other kind of path fails the cast.
        if (path instanceof SubmodelPath) {
            SubmodelPath sp = (SubmodelPath) path;
            String text = modelText(sp.getSubmodelName()) + " "
                    + (sp.getSubmodelNr() == 0 ? shellOne.getString("Variation.EachSubmodel") : "" + sp.getSubmodelNr());
            return sp.isLeaf() ? text : text + ": " + pathText(sp.innerNode());
        }
        return modelText(((AttributePath) path).getAttributeName());
    }

    public String getListItem(ModelPath description) { return pathText(description); }
    /**
     * Indent grows by 12 per path level from a base of 4; a path at level 2 gets 4 + 24 = 28.
     */
    public int getLeftMargin(ModelPath description) { return 4 + 12 * ModelUtil.getLevel(description); }
    public String getNoneItem() { return shellOne.getString("Variation.None"); }
    /**
     * The none item keeps the base indent of a level-0 path.
     */
    public int getLeftNoneMargin() { return 4; }

    public Color getBackgroundColorForMarker() { return shellOne.getColor("Table.Marker.Color"); }
    public Font getFontForMarker() { return shellOne.getFont("Table.Marker.Font"); }
    /**
     * The table header shows the model's own name, while markers show the full submodel path.
     */
    public String getHeaderMarker(ModelName modelName) { return modelText(modelName); }
    public String getMarker(SubmodelPath submodelPath) { return pathText(submodelPath); }
    public String getVariatedValueName(ModelPath path) { return pathText(path); }
    /**
     * The short and full variated names are the same text.
     */
    public String getShortVariatedValueName(ModelPath path) { return pathText(path); }
    public String getShowOnGraphHeader() { return shellOne.getString("Results.ShowOnGraph"); }
    public String getShowInitOnGraphHeader() { return shellOne.getString("Results.ShowInitOnGraph"); }
    public String getColorHeader() { return shellOne.getString("Results.Color"); }
    public String getValueNameHeader() { return shellOne.getString("Results.ValueName"); }
    public String getInitValueHeader() { return shellOne.getString("Results.InitValue"); }

    public String getVariationInaccessibleMessage() { return shellOne.getString("Variation.Inaccessible"); }
    public String getVariationUnselectedMessage() { return shellOne.getString("Variation.Unselected"); }
    public String getVariationBySubmodelNr(ModelPath path) {
        // The whole path text is lowercased, including the plug-in's names, so it reads inside the
        // sentence.
        return shellOne.getString("Variation.BySubmodelNr") + " " + pathText(path).toLowerCase();
    }

    public String getIntPanelFromText() { return shellOne.getString("Variation.From"); }
    public String getIntPanelToText() { return shellOne.getString("Variation.To"); }
    public String getIntPanelFactorText() { return shellOne.getString("Variation.Factor"); }
    public String getIntPanelStepText() { return shellOne.getString("Variation.Step"); }
    public String getIntPanelExampleText() { return shellOne.getString("Variation.Example"); }
    public Color getIntPanelErrorValueBGColor() { return shellOne.getColor("Variation.Error.Background"); }
    public Color getIntPanelErrorValueFGColor() { return shellOne.getColor("Variation.Error.Foreground"); }
    public Color getIntPanelValidValueBGColor() { return shellOne.getColor("Variation.Valid.Background"); }
    public Color getIntPanelValidValueFGColor() { return shellOne.getColor("Variation.Valid.Foreground"); }
    /**
     * The warning icon comes from the current look and feel rather than from the bundle.
     */
    public Icon getIntPanelSomethingWrongIcon() { return UIManager.getIcon("OptionPane.warningIcon"); }
    public String getIntPanelInvalidValuesMessage() { return shellOne.getString("Variation.Invalid"); }
    public String getIntPanelDoItButtonTitle() { return shellOne.getString("Variation.DoIt"); }

    public String getReportValueName(ModelPath path) { return pathText(path); }
    public String getReportDetalizationLevelName(ModelDetalizationLevel level) { return modelText(level); }
    public String getReportModelName(ModelName name) { return modelText(name); }
    /**
     * The report's value letter is the full path text, the same as its value name.
     */
    public String getReportValueLetter(ModelPath path) { return pathText(path); }
    public String getLegendHeader() { return shellOne.getString("Report.Legend"); }
    public String getFooterText() { return shellOne.getString("Report.Footer"); }
    public String getFooterPageText() { return shellOne.getString("Report.Page"); }

    /**
     * Fonts that iText has built in.
     */
    public String getCourierFontURL() { return shellOne.getString("Report.CourierFont"); }
    /**
     * The Times font and the encoding are also taken from the shell's bundle and are used by the
     * PDF generator.
     */
    public String getTimesFontURL() { return shellOne.getString("Report.TimesFont"); }
    public String getEncoding() { return shellOne.getString("Report.Encoding"); }
}
