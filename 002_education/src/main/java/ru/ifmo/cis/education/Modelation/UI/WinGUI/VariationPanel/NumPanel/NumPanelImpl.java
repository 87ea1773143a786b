package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NumPanelImpl
{
	private JPanel MainPanel;

	private JLabel fromLabel;
	private JTextField fromTextField;
	private JTextField toTextField;
	private JLabel toLabel;
	private JLabel stepLabel;
	private JLabel factorLabel;
	private JTextField stepTextField;
	private JTextField factorTextField;
	private JRadioButton SelectedStep;
	private JRadioButton SelectedFactor;
	private JButton doIt;
	private JLabel exampleLabel;
	private JTextField exampleTextField;
	private JLabel JustForIcon;

	private NumPanelRM rm;
	private NumPanelHelper helper;

	private boolean useStep;
	
	private TextFieldListener tfl;
	private MainButtonListener mbl;
	private StepFactorListener sfl;
	
	public NumPanelImpl(NumPanelRM rm,
			   NumPanelHelper helper)
	{
        $$$setupUI$$$();
		tfl = new TextFieldListener();
		mbl = new MainButtonListener();
		sfl = new StepFactorListener();
		
		this.helper = helper;
		this.rm = rm;

		fromLabel.setText(rm.getIntPanelFromText());
		toLabel.setText(rm.getIntPanelToText());
		stepLabel.setText(rm.getIntPanelStepText());
		factorLabel.setText(rm.getIntPanelFactorText());
		exampleLabel.setText(rm.getIntPanelExampleText());
		doIt.setText(rm.getIntPanelDoItButtonTitle());
		JustForIcon.setIcon(rm.getIntPanelSomethingWrongIcon());
		JustForIcon.setVisible(false);

		fromTextField.addActionListener(tfl);
		toTextField.addActionListener(tfl);
		factorTextField.addActionListener(tfl);
		stepTextField.addActionListener(tfl);
		SelectedStep.addActionListener(sfl);
		SelectedFactor.addActionListener(sfl);
		fromTextField.addKeyListener(tfl);
		toTextField.addKeyListener(tfl);
		factorTextField.addKeyListener(tfl);
		stepTextField.addKeyListener(tfl);
		doIt.addActionListener(mbl);
	}

	class TextFieldListener implements ActionListener,
									   ChangeListener, 
									   FocusListener,
									   KeyListener
	{
		public void keyTyped(KeyEvent e) { }
		public void keyPressed(KeyEvent e) { }
		public void keyReleased(KeyEvent e)
		{
			JTextField tf;
			
			if (e.getSource() instanceof JTextField) {
				tf = (JTextField)e.getSource();
				if (tf.getText().trim().length() > 0) {
					actionPerformed(null);
				}
			}
		}
		
		public void stateChanged(ChangeEvent e)
		{
			actionPerformed(null);
		}
		public void actionPerformed(ActionEvent e)
		{
			if (checkValidity()) {
				clearExample();
				updateHelper();
				updateExampleWithValues();
			} else {
				updateExampleWithError();
			}
		}
		public void focusGained(FocusEvent e) { }
		public void focusLost(FocusEvent e)
		{
			actionPerformed(null);
		}
	}
	class MainButtonListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (checkValidity()) {
				clearExample();
				updateHelper();
				updateExampleWithValues();
				helper.finishEnter();
			} else {
				updateExampleWithError();
			}
		}
	}

	class StepFactorListener implements ActionListener, ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			actionPerformed(null);
		}
		public void actionPerformed(ActionEvent e)
		{
			updateUseStep();
			if (checkValidity()) {
				clearExample();
				updateHelper();
				updateExampleWithValues();
			} else {
				updateExampleWithError();
			}
		}
	}
	
	public JPanel getMainPanel()
	{
		return MainPanel;
	}

	private boolean checkValidity()
	{
		boolean res;

		// field indices: 0 = from, 1 = step, 2 = factor, 3 = to
		res = checkValidity(fromTextField, NumPanelHelper.FROM);
		res = res && checkValidity(toTextField, NumPanelHelper.TO);
		if (useStep) {
			res = res && checkValidity(stepTextField, NumPanelHelper.STEP);
			clearValidity(factorTextField);
		} else {
			res = res && checkValidity(factorTextField, NumPanelHelper.FACTOR);
			clearValidity(stepTextField);
		}

		return res;
	}
	private boolean checkValidity(JTextField tf, int fieldIndex)
	{
		String val;

		val = tf.getText();

		if (!helper.isValidValue(fieldIndex, val, useStep)) {
			setInvalidity(tf);
			return false;
		} else {
			clearValidity(tf);
			return true;
		}
	}
	private void clearValidity(JTextField tf)
	{
		tf.setBackground(rm.getIntPanelValidValueBGColor());
	}
	private void setInvalidity(JTextField tf)
	{
		tf.setBackground(rm.getIntPanelErrorValueBGColor());
	}
	
	public void updateFromHelper()
	{
		updateFromHelper(false);
	}
	public int getExampleTextFieldSize()
	{
		return 40;
	}
	private void updateFromHelper(boolean onlyExample)
	{
		String[] values;

		values = helper.getValuesForShow();

		if (!onlyExample) {
			fromTextField.setText(values[NumPanelHelper.FROM]);
			toTextField.setText(values[NumPanelHelper.TO]);
			stepTextField.setText(values[NumPanelHelper.STEP]);
			factorTextField.setText(values[NumPanelHelper.FACTOR]);
			useStep = helper.isStepUsed();
			if (useStep) {
				SelectedStep.setSelected(true);
			} else {
				SelectedFactor.setSelected(true);
			}
		}

		updateExampleWithValues(values[NumPanelHelper.VARIATION_EXAMPLE]);
	}
	private void updateExampleWithError()
	{
		JustForIcon.setVisible(true);
		exampleTextField.setText(rm.getIntPanelInvalidValuesMessage());
		exampleTextField.setForeground(rm.getIntPanelErrorValueFGColor());
	}
	private void updateExampleWithValues()
	{
		updateFromHelper(true);
	}
	private void updateExampleWithValues(String text)
	{
		JustForIcon.setVisible(false);
		exampleTextField.setText(text);
		exampleTextField.setForeground(rm.getIntPanelValidValueFGColor());
	}
	private void clearExample()
	{
		exampleTextField.setText("");
	}
	private void updateUseStep()
	{
		useStep = SelectedStep.isSelected();
	}
	private void updateHelper()
	{
		helper.putValuesFromUser(fromTextField.getText(),
				                 stepTextField.getText(),
						         factorTextField.getText(),
						         toTextField.getText(),
						         useStep);
	}

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        MainPanel = new JPanel();
        MainPanel.setLayout(new GridLayoutManager(3, 5, new Insets(0, 0, 0, 0), -1, -1, false, false));
        fromLabel = new JLabel();
        fromLabel.setText("From");
        MainPanel.add(fromLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        fromTextField = new JTextField();
        MainPanel.add(fromTextField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(250, 20), null));
        toTextField = new JTextField();
        MainPanel.add(toTextField, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(250, 20), null));
        toLabel = new JLabel();
        toLabel.setText("To");
        MainPanel.add(toLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        stepLabel = new JLabel();
        stepLabel.setText("Step");
        MainPanel.add(stepLabel, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        factorLabel = new JLabel();
        factorLabel.setText("Factor");
        MainPanel.add(factorLabel, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        stepTextField = new JTextField();
        MainPanel.add(stepTextField, new GridConstraints(0, 4, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, new Dimension(50, -1), null));
        factorTextField = new JTextField();
        MainPanel.add(factorTextField, new GridConstraints(1, 4, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, 0, null, new Dimension(50, -1), null));
        SelectedStep = new JRadioButton();
        SelectedStep.setSelected(true);
        SelectedStep.setText("");
        MainPanel.add(SelectedStep, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        SelectedFactor = new JRadioButton();
        SelectedFactor.setText("");
        MainPanel.add(SelectedFactor, new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        doIt = new JButton();
        doIt.setText("Button");
        MainPanel.add(doIt, new GridConstraints(2, 4, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        exampleLabel = new JLabel();
        exampleLabel.setText("Example");
        MainPanel.add(exampleLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        exampleTextField = new JTextField();
        Font exampleTextFieldFont = exampleTextField.getFont();
        exampleTextField.setFont(new Font(exampleTextFieldFont.getName(), Font.BOLD, exampleTextFieldFont.getSize()));
        exampleTextField.setColumns(0);
        exampleTextField.setForeground(new Color(-16776961));
        exampleTextField.setEditable(false);
        MainPanel.add(exampleTextField, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, -1), null));
        JustForIcon = new JLabel();
        JustForIcon.setText("");
        MainPanel.add(JustForIcon, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(24, 0), null));
        fromLabel.setLabelFor(fromTextField);
        toLabel.setLabelFor(toTextField);
        stepLabel.setLabelFor(stepTextField);
        factorLabel.setLabelFor(factorTextField);
        exampleLabel.setLabelFor(exampleTextField);
        ButtonGroup buttonGroup;
        buttonGroup = new ButtonGroup();
        buttonGroup.add(SelectedStep);
        buttonGroup.add(SelectedFactor);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return MainPanel;
    }
}
