/*
 * Supplies the text, the background and foreground colours for valid and invalid values, the
 * warning icon and the button title that NumPanelImpl reads to label its range fields and mark
 * their validity.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel;

import java.awt.Color;

import javax.swing.Icon;

public interface NumPanelRM
{
	public String getIntPanelFromText();
	public String getIntPanelToText();
	public String getIntPanelFactorText();
	public String getIntPanelStepText();
	public String getIntPanelExampleText();
	public Color getIntPanelErrorValueBGColor();
	public Color getIntPanelErrorValueFGColor();
	public Color getIntPanelValidValueBGColor();
	public Color getIntPanelValidValueFGColor();
	public Icon getIntPanelSomethingWrongIcon();
	public String getIntPanelInvalidValuesMessage();
	public String getIntPanelDoItButtonTitle();
}
