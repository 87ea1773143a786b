/*
 * Draws a value as plain text in one shared text field. The field's colour and font are read from
 * the MarkerRM once, in the constructor, and are not refreshed per cell.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import javax.swing.JComponent;
import javax.swing.JTextField;

import ru.ifmo.cis.education.Modelation.portable.NullValue;

public class MarkerRenderer implements LightRenderer {
  private JTextField field = new JTextField();
  private MarkerRM rm;

  public MarkerRenderer(MarkerRM rm) {
    this.rm = rm;
    field.setBackground(rm.getBackgroundColorForMarker());
    field.setFont(rm.getFontForMarker());
  }

  public JComponent getCellRenderer(Object value,
                 boolean isInSelectedRow,
                 boolean isSelectedCell,
                 boolean isValidValue) {
    // Null and NullValue.NULL both produce empty text and tooltip, so text from the previously
    // drawn cell never stays in the reused field.
    if (value != null && value != NullValue.NULL) {
      field.setText(value.toString());
      field.setToolTipText(value.toString());
    } else {
      field.setText("");
      field.setToolTipText("");
    }
    return field;
  }
}
