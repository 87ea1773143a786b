/*
 * Contract for a per-value cell painter: it takes a value plus row-selection, cell-selection and
 * validity flags and returns the component that draws it.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import javax.swing.JComponent;

public interface LightRenderer {

  public JComponent getCellRenderer(Object value,
                 boolean isInSelectedRow,
                 boolean isSelectedCell,
                 boolean isValidValue);
}
