/*
 * Base class for turning a model attribute into report elements. init stores the font factory,
 * resource mapper and precision, which subclasses read through the protected getters. The default
 * methods return null for names and values, and they accept every path for the table.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable;

import com.lowagie.text.Element;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.Value;

public abstract class LightValueRenderer {
    protected FontFactory getFf() {
        return ff;
    }

    protected IPlainAttrTableRM getRm() {
        return rm;
    }

    private FontFactory ff = null;
    private IPlainAttrTableRM rm = null;
    private int precision;

    /**
     * Must be called before any formatting method. Both draw methods of PlainAttributesTableSource
     * call it first, each time they run.
     */
    public void init(FontFactory ff, IPlainAttrTableRM rm, int precision) {
        this.ff = ff;
        this.rm = rm;
        this.precision = precision;
    }

    protected int getPrecision() {
        return precision;
    }

    /**
     * Null here makes the table add an empty name cell.
     */
    public Element getFormattedName(ModelPath path) {
        return null;
    }

    public Element[] getFormattedValues(ModelPath path, Value value) {
        return null;
    }

    /**
     * Returning false moves the path out of the table and into addCustomElements instead.
     */
    public boolean couldBeShownInTable(ModelPath path) {
        return true;
    }
}
