/*
 * Splits a variation table into fragments that fit the page width. Fewer columns are used for
 * higher precision. Iteration hands back one shared VarTableFragment each time. That fragment's
 * own startFrom advances as it is drawn, so hasNext turns false only after enough draws, and reset
 * rewinds it to the first column.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.VarTable;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.IPlainTableSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.IPlainAttrTableRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IReportSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ISourcesGroupSource;

public class VarTableWhole extends ISourcesGroupSource {
    private VarTableFragment fragment;
    private IPlainTableSource psource;
    private final int MIN_COLUMNS_COUNT = 2;
    /**
     * Value columns per fragment indexed by precision: 0–2 give 7, 3–5 give 5, 6–8 give 3, 9 gives
     * 2; any other precision falls back to MIN_COLUMNS_COUNT.
     */
    private final int[] valueColumnsPerPrec = {7, 7, 7, 5, 5, 5, 3, 3, 3, 2};

    public VarTableWhole(IPlainTableSource psource, IPlainAttrTableRM rm, int precision) {
        this.psource = psource;
        int valueColumns;
        if (precision < 0 || precision >= valueColumnsPerPrec.length) {
            valueColumns = MIN_COLUMNS_COUNT;
        } else {
            valueColumns = valueColumnsPerPrec[precision];
        }
        fragment = new VarTableFragment(psource, valueColumns, rm, precision);
    }

    public void reset() {
        fragment.setStartFrom(0);
    }

    public boolean hasNext() {
        return (fragment.getStartFrom() < psource.getValuesCount());
    }

    public IReportSource next() {
        // Always the same instance; it must be drawn before hasNext is asked again, since only
        // drawing advances its startFrom.
        return fragment;
    }
}
