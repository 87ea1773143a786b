/*
 * Table that shows the single detalization-level cell, plugging a dedicated level editor and
 * renderer into the shared ValueEditor and ValueRenderer under the ModelDetalizationLevelCell
 * class. Both are built with a flag that offers the autodetection choice only when the source
 * supports autodetection and more than one level is possible.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable;

import java.awt.Dimension;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.DetalizationLevelEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.DetalizationLevelRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ModelDetalizationLevelCell;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueEditor;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell.ValueRenderer;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelTable;

public class DLTable extends ModelTable {
  private DLModel model;
  private DLRenRM rm;

  public DLTable(DLModel model, DLRenRM rm) {
    super(model, rm);
    this.model = model;
    this.rm = rm;
    // initValueEditor and initValueRenderer read model and rm, so any setup that reaches them
    // needs these fields to be assigned first.
    initEditorRenderer();
  }

  protected void initValueEditor(ValueEditor ve) {
    setDefaultEditor(ModelDetalizationLevelCell.class, ve);
    // Registered under the same class that DLModel's getColumnClass and getValueAt use, so
    // ValueEditor's exact-class lookup finds this editor.
    ve.registerEditor(ModelDetalizationLevelCell.class, new DetalizationLevelEditor(rm, model.getPossibleLevels(), model.isAutodetectionAvailable() && model.getPossibleLevels().length > 1));
  }


  protected void initValueRenderer(ValueRenderer vr) {
    setDefaultRenderer(ModelDetalizationLevelCell.class, vr);
    vr.registerRenderer(ModelDetalizationLevelCell.class, new DetalizationLevelRenderer(rm, rm, model.isAutodetectionAvailable() && model.getPossibleLevels().length > 1));

  }

  public Dimension getPreferredScrollableViewportSize() {
    // The viewport height covers every row plus one more row height; for example, the one row at
    // height 16 gives 32 pixels.
    return new Dimension(-1, (this.getRowCount() + 1) * this.getRowHeight());
  }
}
