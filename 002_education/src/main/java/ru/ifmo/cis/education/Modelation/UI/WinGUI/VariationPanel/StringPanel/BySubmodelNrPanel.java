/*
 * Shows one centred label whose text VariationRM derives from the model path each time the
 * component is requested, then notifies the registered listener of the change. No variator is
 * supplied, so only the displayed text varies between models.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.StringPanel;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationListener;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.VariationRM;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public class BySubmodelNrPanel extends JPanel implements LightVariationPanel
{
	private LightVariationListener listener;
	private VariationRM rm;
	private JLabel label;
	
	public BySubmodelNrPanel(VariationRM rm)
	{
		this.rm = rm;
		setAlignmentX(0.5f);
		setAlignmentY(0.5f);
		label = new JLabel();
		label.setVerticalAlignment(SwingConstants.CENTER);
		add(label);
	}

	public JComponent getVariationComponent(ModelPath name)
	{
		label.setText(rm.getVariationBySubmodelNr(name));
		// addListener must be called before this method, because the listener is invoked without a
		// null check.
		listener.onChange();
		return this;
	}

	public void addListener(LightVariationListener listener)
	{
		this.listener = listener;
	}

	public Variator getVariator()
	{
		return null;
	}
}
