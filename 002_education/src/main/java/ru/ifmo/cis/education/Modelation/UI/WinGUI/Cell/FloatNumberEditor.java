package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Component;
import java.text.DecimalFormatSymbols;

import javax.swing.JTextField;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

/**
 * Edits decimal values as text, formatted with the configured precision.
 */
public class FloatNumberEditor implements LightEditor {

    private JTextField feld = new JTextField();
    private ValueConverter vc = Portable.instance().getValueConverter();
    private RenderingRM resourceManager;

    public FloatNumberEditor(RenderingRM resourceManager) {
        this.resourceManager = resourceManager;
    }

    /**
     * Returns the swing component that will be used to edit the value of the cell.
     *
     * @param value the value of the cell to be edited
     * @return the component for editing
     */
    public Component getTableCellEditorComponent(Object value) {
        if (value instanceof BigFloatValue) {
            feld.setText(((BigFloatValue) value).toString(resourceManager.getPrecision()));
        } else {
            // Non-BigFloat values must be Value instances; the cast fails otherwise.
            feld.setText(((Value) value).toString());
        }
        return feld;
    }

    /**
     * Returns the value contained in the editor.
     *
     * @return the value contained in the editor
     */
    public Object getCellEditorValue() {
        //replace the locale's decimal separator with a dot
        char decSep = (new DecimalFormatSymbols()).getDecimalSeparator();
        // Returns a string, not a number. With a comma separator "3,14" becomes "3.14"; other
        // characters are left as typed.
        return feld.getText().replace(decSep, '.');
    }

    public void registerListener(LightEditorListener listener) {
    }
}
