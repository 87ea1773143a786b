/*
 * Integer counterpart of FloatPanel: the user gives a start, an end and either an integer step or
 * a float factor, and the panel keeps the resulting variator of integer values. The constructor
 * reuses the table provider's variator or a default of 1..10 with step 1. It derives step, factor
 * and mode from that variator and then lets NumPanelImpl, which holds this panel as its helper,
 * fill the fields. putValuesFromUser parses the texts with the current path's converter and passes
 * them through an IntAdjuster. It then builds a linear or logarithmic integer variator, and
 * getValuesForShow reads the mode back from that variator.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.IntVariationPanel;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.BaseNumPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelHelper;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelImpl;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelRM;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.IntAdjuster;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.CustomMessageException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarningOn;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class IntPanel extends BaseNumPanel implements
        LightVariationPanel, NumPanelHelper {
    /**
     * Created with the limits 1 and 1000; variators built from user input take its adjusted trio,
     * not the raw parsed values.
     */
    private IntAdjuster adjuster;
    /**
     * step stays integral while factor is a float, so a ratio such as 1.5 can be held.
     */
    private int step;
    private float factor;
    private Value first;
    private Value last;

    public IntPanel(IModelViewSource msource, PlainTableProvider psource,
                    NumPanelRM rm) {
        super(msource, psource);
        impl = new NumPanelImpl(rm, this);
        // Already null from the base constructor; finishEnter skips notification until addListener
        // sets one.
        listener = null;
        adjuster = new IntAdjuster(1, 1000);

        resultVariator = psource.getUsedVariator();
        if (resultVariator == null) {
            resultVariator = ValueVariator.produceIntLinearVariatorWithStep(
                    1, 10, 1);
        }
        extractStepOrFactor();
        // The fields and the step/factor mode are filled from the variator, whether it is the
        // provider's or the default.
        impl.updateFromHelper();
    }

    private void extractStepOrFactor() {
        // Rewinds so the next() calls below read from the first value.
        resultVariator.reset();
        // One value: step mode with step 1; factor keeps its prior value, which is 0 before any
        // longer variator has been read.
        if (resultVariator.count() == 1) {
            useStep = true;
            step = 1;
        } else if (resultVariator.count() == 2) {
            useStep = true;
            int val1 = ((IntValue) resultVariator.next()).getValue();
            int val2 = ((IntValue) resultVariator.next()).getValue();
            step = val2 - val1;
        } else {
            // With three or more values only the first three are read. Example: 2, 4, 8 gives step
            // 2, factor 2.0 and factor mode since 4 differs from 2; 3, 6, 9 gives step 3 and step
            // mode.
            int val1 = ((IntValue) resultVariator.next()).getValue();
            int val2 = ((IntValue) resultVariator.next()).getValue();
            int val3 = ((IntValue) resultVariator.next()).getValue();
            step = val2 - val1;
            // Divided as floats: a fractional ratio such as 3/2 stays 1.5 and a zero start gives
            // Infinity, as in FloatPanel.
            factor = (float) val2 / val1;
            // Exact int comparison, where FloatPanel compares its float differences through
            // areEquals4.
            useStep = val3 - val2 == val2 - val1;
        }
        // The shown from and to come from the variator's ends, not from the texts the user typed.
        first = resultVariator.get(0);
        last = resultVariator.get(resultVariator.count() - 1);
    }

    /**
     * Rebuilds resultVariator from the user's texts; the step, factor and useStep parameters
     * shadow the fields, which change only when getValuesForShow calls extractStepOrFactor.
     */
    public void putValuesFromUser(String from, String step, String factor,
                                  String to, boolean useStep) {

        // The session serves only to get the current path's converter and is closed in finally,
        // also when parsing throws.
        ModelSession session = msource.openSession();
        try {
            IValueConverter vc = new DeepViewer(session).getValueConverter(current);
            Value vfrom = vc.parseString(from);
            Value vto = vc.parseString(to);

            if (useStep) {
                Value vstep = vc.parseString(step);
                // The trio comes back as from, step, to, and the factory wants from, to, step.
                ObjectTrio ot = adjuster.adjustValuesStep(vfrom, vstep, vto);
                resultVariator = ValueVariator
                        .produceIntLinearVariatorWithStep(
                                ((IntValue) ot.first()).getValue(),
                                ((IntValue) ot.third()).getValue(),
                                ((IntValue) ot.second()).getValue());
            } else {
                // Parsed with Float.parseFloat, so a malformed factor throws NumberFormatException
                // out of this method.
                Value vfactor = new FloatValue(Float.parseFloat(factor));
                ObjectTrio ot = adjuster.adjustValuesFactor(vfrom, vfactor, vto);
                resultVariator = ValueVariator
                        .produceIntLogarithmicVariatorWithFactor(
                                ((IntValue) ot.first()).getValue(),
                                ((IntValue) ot.third()).getValue(),
                                ((FloatValue) ot.second()).getValue());
            }

        } finally {
            msource.closeSession(session);
        }
    }

    /**
     * Refreshes the derived fields, then returns the texts in the NumPanelHelper index order FROM,
     * STEP, FACTOR, TO, VARIATION_EXAMPLE, with step shown as an IntValue.
     */
    public String[] getValuesForShow() {
        extractStepOrFactor();
        return new String[]{
                first.toString(),
                new IntValue(step).toString(),
                new FloatValue(factor).toString(),
                last.toString(),
                resultVariator.toString(impl.getExampleTextFieldSize())};
    }

    /**
     * Reports the mode last derived by extractStepOrFactor, not the flag passed to
     * putValuesFromUser.
     */
    public boolean isStepUsed() {
        return useStep;
    }

    /**
     * With a variator present, the listener, if any, is told of the change; with none, a warning
     * is registered with BigBrother and no listener is called.
     */
    public void finishEnter() {
        if (resultVariator != null) {
            if (listener != null) {
                listener.onChange();
            }
        } else {
            BigBrother.instance().registerWarning(
                    new ModelLibWarningOn(new CustomMessageException(
                            "variator is null!")));
        }
    }

}
