/*
 * Callback that is told whenever the variator chosen for a model parameter path changes.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public interface IVariatorSelectionController {

    public void onVariatorChange(ModelPath path, Variator var);
}
