/*
 * Notified, with no arguments, when a variation panel's settings change.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

public interface LightVariationListener {

    public void onChange();
}
