/*
 * Draws a value cell with one shared JTextField. A BigFloatValue is formatted with the resource
 * manager's precision, and any other value uses toString. The font and background come from
 * whether the row is selected and whether the value is valid. isSelectedCell is not used.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import javax.swing.JComponent;
import javax.swing.JTextField;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;

public class DefaultValueRenderer implements LightRenderer {
    JTextField textfield = new JTextField();
    private RenderingRM resourceManager;

    public DefaultValueRenderer(RenderingRM resourceManager) {
        this.resourceManager = resourceManager;
    }

    public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
        // A null value returns no component, and the field keeps its previous text.
        if (value == null) {
            return null;
        } else {
            if (value instanceof BigFloatValue) {
                BigFloatValue fv = (BigFloatValue) value;
                textfield.setText(fv.toString(resourceManager.getPrecision()));
            } else {
                textfield.setText(value.toString());
            }
        }
        // Four styles are possible; for example, an unselected row with an invalid value gets the
        // incorrect font and colour.
        if (isInSelectedRow) {
            if (isValidValue) {
                textfield.setFont(resourceManager.getValuesSelectedFont());
                textfield.setBackground(resourceManager.getValuesSelectedColor());
            } else {
                textfield.setFont(resourceManager.getValuesIncorrectSelectedFont());
                textfield.setBackground(resourceManager.getValuesIncorrectSelectedColor());
            }
        } else {
            if (isValidValue) {
                textfield.setFont(resourceManager.getValuesFont());
                textfield.setBackground(resourceManager.getValuesColor());
            } else {
                textfield.setFont(resourceManager.getValuesIncorrectFont());
                textfield.setBackground(resourceManager.getValuesIncorrectColor());
            }
        }

        return textfield;
    }

}
