/*
 * Draws a name cell as text in one reused field. The font and background come from the resource
 * manager, in their selected variant when the row is selected and their normal variant otherwise.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import javax.swing.JComponent;
import javax.swing.JTextField;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;

public class NamesRenderer implements LightRenderer {
  private JTextField field = new JTextField();
  private RenderingRM resourceManager;

  public NamesRenderer(RenderingRM resourceManager) {
    this.resourceManager = resourceManager;
  }

  public JComponent getCellRenderer(Object value,
                 boolean isInSelectedRow,
                 boolean isSelectedCell,
                 boolean isValidValue) {
    // value must be non-null, since toString is called on it directly.
    field.setText(value.toString());
    if (isInSelectedRow) {
      field.setFont(resourceManager.getNamesSelectedFont());
      field.setBackground(resourceManager.getNamesSelectedColor());
    } else {
      field.setFont(resourceManager.getNamesFont());
      field.setBackground(resourceManager.getNamesColor());
    }
    // The border is cleared here because ValueRenderer replaces it with its own selection border
    // after this method returns.
    field.setBorder(null);
    field.setToolTipText(value.toString());
    return field;
  }
}
