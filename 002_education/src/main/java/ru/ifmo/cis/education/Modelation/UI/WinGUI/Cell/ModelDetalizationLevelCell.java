/*
 * Pairs a detalization level with a flag saying whether that level was detected automatically;
 * DLModel builds one of these for its single cell.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public class ModelDetalizationLevelCell {
  private boolean isAuto;
  private ModelDetalizationLevel level;

  public ModelDetalizationLevelCell(boolean auto, ModelDetalizationLevel level) {
    isAuto = auto;
    this.level = level;
  }

  public ModelDetalizationLevel getLevel() {
    return level;
  }

  /**
   * Returns null when the level came from autodetection, so callers can tell an explicit choice
   * from an automatic one.
   */
  public ModelDetalizationLevel getNonAutoLevel() {
    return isAuto ? null : level;
  }

}
