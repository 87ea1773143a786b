/*
 * Draws Boolean values as a centred check box and every other value as an empty label, so a
 * non-Boolean cell never reaches the cast.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SafeBooleanRenderer implements LightRenderer{
  JCheckBox box = new JCheckBox();
  JLabel emptyLabel = new JLabel();  

  public JComponent getCellRenderer(Object value,
                 boolean isInSelectedRow,
                 boolean isSelectedCell,
                 boolean isValidValue) {
    // instanceof is false for null, so a null value also gets the empty label.
    if (value instanceof Boolean) {
      box.setHorizontalAlignment(SwingConstants.CENTER);
      box.setSelected((Boolean)value);
      return box;
    } else {
      return emptyLabel;
    }
  }
}
