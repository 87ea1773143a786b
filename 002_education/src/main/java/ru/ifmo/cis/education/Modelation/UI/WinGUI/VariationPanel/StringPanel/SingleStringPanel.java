/*
 * Shows fixed text, given once at construction, in a centred label. The same component is returned
 * for every model path, and no variator is supplied.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.StringPanel;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationListener;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationPanel;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public class SingleStringPanel extends JPanel implements LightVariationPanel
{
	private LightVariationListener listener;

	/**
	 * The label is kept only in a local variable, so its text cannot change after construction.
	 */
	public SingleStringPanel(String text)
	{
		setAlignmentX(0.5f);
		setAlignmentY(0.5f);
		JLabel label;
		
		label = new JLabel(text);
		label.setVerticalAlignment(SwingConstants.CENTER);
		add(label);
	}

	/**
	 * The path is ignored, so every model sees the same fixed text.
	 */
	public JComponent getVariationComponent(ModelPath name)
	{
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
