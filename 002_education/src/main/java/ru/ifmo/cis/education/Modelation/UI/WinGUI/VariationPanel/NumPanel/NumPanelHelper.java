/*
 * Callbacks a number panel offers its NumPanelImpl: constants index the five fields from FROM to
 * VARIATION_EXAMPLE, and the methods validate, accept and supply the field texts.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel;

public interface NumPanelHelper {
    public static final int FROM = 0;
    public static final int STEP = 1;
    public static final int FACTOR = 2;
    public static final int TO = 3;
    public static final int VARIATION_EXAMPLE = 4;

    public boolean isValidValue(int kind, String val, boolean useStepNow);

    public void putValuesFromUser(String from, String step, String factor,
            String to, boolean useStep);

    public String[] getValuesForShow();

    public boolean isStepUsed();
    public void finishEnter();
}
