/*
 * Receives a newly chosen detalization level together with the DLModel table it came from.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public interface DLController {

  public void onDetalizationLevelChanged(DLModel source, ModelDetalizationLevel newLevel);

}
