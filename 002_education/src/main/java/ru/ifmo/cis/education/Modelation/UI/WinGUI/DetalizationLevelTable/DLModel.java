/*
 * Single-cell table model for a model's detalization level. Reading the cell builds a fresh
 * ModelDetalizationLevelCell from the IModelViewSource. Writing the cell passes the new level to
 * the DLController instead of storing it. Because the table only mirrors the source, notifyChanged
 * has to be called after the source changes for the view to repaint.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable;

import javax.swing.table.AbstractTableModel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ModelDetalizationLevelCell;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public class DLModel extends AbstractTableModel {
  private DLRM rm;
  private DLController controller;
  private boolean readOnly;
  private boolean useAuto;
  private IModelViewSource source;

  public DLModel(DLRM rm, DLController controller, IModelViewSource source) {
    this.source = source;
    this.rm = rm;
    this.controller = controller;
    readOnly = false;
    useAuto = true;
  }

  public String getColumnName(int column) {
    return rm.getDetalizationLevelFieldName();
  }

  public int getRowCount() {
    return 1;
  }

  public int getColumnCount() {
    return 1; 
  }

  /**
   * Row and column are ignored because the table has exactly one cell.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    return getLevelForCell();
  }

  public Class getColumnClass(int columnIndex) {
    return ModelDetalizationLevelCell.class;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return true;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // The written value must be a ModelDetalizationLevel. Nothing is stored here, so the cell
    // shows the new level only once the source reports it and notifyChanged runs.
    this.controller.onDetalizationLevelChanged(this, (ModelDetalizationLevel)aValue);
  }


  public ModelDetalizationLevel[] getPossibleLevels() {
    return source.getPossibleLevels();

  }

  protected ModelDetalizationLevelCell getLevelForCell() {
    // A new cell is built on every read, so it always reflects the source's current level and auto
    // flag.
    return new ModelDetalizationLevelCell(source.isLevelAutoDetected(), source.getLevel());
  }


  public boolean isAutodetectionAvailable() {
    return source.isAutodetectionAvailable();
  }

  public void notifyChanged() {
    this.fireTableDataChanged();
  }
}
