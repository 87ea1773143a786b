/*
 * Draws attribute table cells with one JTextField, which is this object and is reused for every
 * cell. Column 0 holds names and gets the name font and colour, chosen by selection. Every other
 * column gets a value style chosen by selection and by whether AttrTableModel.isValid accepts that
 * row and column.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;

public class AttributesCellRenderer extends JTextField implements TableCellRenderer {
    private RenderingRM resourceManager;
    private AttrTableModel model;
    private static final int NAME_COL = 0;
    private static final Border selectedOne = new LineBorder(Color.black, 2);

    public AttributesCellRenderer(RenderingRM resourceManager, AttrTableModel model) {
        this.resourceManager = resourceManager;
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                               boolean isSelected, boolean hasFocus, final int row, int column)
    {
        // A null value returns no component and leaves the field as it was.
        if (value == null) {
            return null;
        } else {
            setText(value.toString());
        }
        switch (column) {
            case NAME_COL: {
                if (isSelected) {
                    setFont(resourceManager.getNamesSelectedFont());
                    setBackground(resourceManager.getNamesSelectedColor());
                } else {
                    setFont(resourceManager.getNamesFont());
                    setBackground(resourceManager.getNamesColor());
                }
                // Name cells never get the focus border.
                setBorder(null);
                break;
            }
            // There are four value styles; for example, a selected cell that fails isValid gets
            // the incorrect-selected font and colour. Only the selected cell in the table's
            // selected column gets the 2-pixel black border.
            default: { //processing settings for editing or viewing
                if (isSelected) {
                    if (model.isValid(row, column)) {
                        setFont(resourceManager.getValuesSelectedFont());
                        setBackground(resourceManager.getValuesSelectedColor());
                    } else {
                        setFont(resourceManager.getValuesIncorrectSelectedFont());
                        setBackground(resourceManager.getValuesIncorrectSelectedColor());
                    }
                } else {
                    if (model.isValid(row, column)) {
                        setFont(resourceManager.getValuesFont());
                        setBackground(resourceManager.getValuesColor());
                    } else {
                        setFont(resourceManager.getValuesIncorrectFont());
                        setBackground(resourceManager.getValuesIncorrectColor());
                    }
                }
                //drawing focus
                setBorder(isSelected && table.getSelectedColumn() == column ? selectedOne : null);
                break;
            }
        }
        // The same instance is returned for every cell, so all of its settings are rewritten on
        // each call.
        return this;
    }

}
