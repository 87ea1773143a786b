/*
 * Formats an attribute row for the table in plain 8-point black Courier. The name text comes from
 * the resource mapper set in init. A BigFloatValue value is printed with the precision set in
 * init, and any other value uses its toString(). init must have run first, because the getters
 * return the fields it sets.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;

import java.awt.Color;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class DefaultLightValueRenderer extends LightValueRenderer {
    public Element getFormattedName(ModelPath path) {
        String name = getRm().getReportValueName(path);
        return new Phrase(name, getFf().produceCourierFont(8, Font.NORMAL, Color.black));
    }

    public Element[] getFormattedValues(ModelPath path, Value value) {
        String vals;
        // Only BigFloatValue honours the precision; for example, a precision of 3 is passed
        // straight to its toString(int).
        if (value instanceof BigFloatValue) {
            vals = ((BigFloatValue) value).toString(getPrecision());
        } else {
            vals = value.toString();
        }
        // Always a single-element array, so the table's value cell holds one phrase.
        return new Element[]{new Phrase(vals, getFf().produceCourierFont(8, Font.NORMAL, Color.black))};

    }
}
