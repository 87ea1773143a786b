/*
 * Draws a cell that ignores its value and returns one text field set up at construction. The
 * one-colour constructor sets the text to empty and leaves the foreground at its default.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class EmptyCell implements LightRenderer {
    private JTextField field = new JTextField();

    public EmptyCell(Color bgColor, Color fgColor, String text) {
        field.setBackground(bgColor);
        field.setForeground(fgColor);
        field.setText(text);
    }

    public EmptyCell(Color bgColor) {
        field.setBackground(bgColor);
        field.setText("");
    }

    /**
     * Returns the same preconfigured field regardless of the value.
     */
    public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
        return field;
    }
}
