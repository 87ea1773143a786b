/*
 * Supplies the display texts for the level table: a name for each level, the label of the
 * autodetection choice and the column header.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public interface DLRM {
  public String getDetalizationLevel(ModelDetalizationLevel level);
  public String getAutoDetectionItem();
  public String getDetalizationLevelFieldName();
}
