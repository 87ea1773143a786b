/*
 * A panel that supplies a Swing component for varying a model parameter, reports changes to a
 * listener, and hands out the resulting variator.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

import javax.swing.JComponent;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public interface LightVariationPanel {

    public JComponent getVariationComponent(ModelPath path);

    public void addListener(LightVariationListener listener);

    public Variator getVariator();
}
