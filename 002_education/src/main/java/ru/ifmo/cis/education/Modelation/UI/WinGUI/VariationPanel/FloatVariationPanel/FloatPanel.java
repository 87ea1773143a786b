/*
 * Lets the user describe a series of float values for one model parameter, either as start, step
 * and end or as start, factor and end, and keeps the resulting variator. The constructor takes the
 * variator the table provider already uses, or a default one. It derives step, factor and mode
 * from that variator and then calls updateFromHelper on NumPanelImpl, which receives this panel as
 * its helper. User texts are parsed with the current path's converter, passed through a
 * FloatAdjuster and turned into a new variator. getValuesForShow reads step, factor and mode back
 * from whatever variator is current.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.FloatVariationPanel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.BaseNumPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelHelper;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelImpl;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelRM;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.FloatAdjuster;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class FloatPanel extends BaseNumPanel implements LightVariationPanel, NumPanelHelper {
    /**
     * Built with the limits 0 and Float.MAX_VALUE; variators built from user input take the trio
     * it returns, not the raw parsed values.
     */
    private FloatAdjuster adjuster;
    /**
     * step and factor are recomputed from the variator by extractStepOrFactor; the user-input
     * parameters of the same names never write them.
     */
    private float step;
    private float factor;
    /**
     * First and last values of the current variator, refreshed by extractStepOrFactor and shown as
     * the from and to texts.
     */
    private Value first;
    private Value last;

    public FloatPanel(IModelViewSource msource, PlainTableProvider psource, NumPanelRM rm) {
        super(msource, psource);
        impl = new NumPanelImpl(rm, this);

        adjuster = new FloatAdjuster(0, Float.MAX_VALUE);

        resultVariator = psource.getUsedVariator();
        // The default 1..10 with step 1 is built only when the table has no variator yet. The
        // shared panel is refreshed from either one.
        if (resultVariator == null) {
            resultVariator = ValueVariator.produceFloatLinearVariatorWithStep(
                    1, 10, 1);
        }
        extractStepOrFactor();
        impl.updateFromHelper();
    }

    private void extractStepOrFactor() {
        // Rewinds the variator so the next() calls below start from its first value.
        resultVariator.reset();
        // A single value gives no difference to measure, so step mode with step 1 is used; factor
        // keeps its previous value, which is 0 before any longer variator has been read.
        if (resultVariator.count() == 1) {
            useStep = true;
            step = 1;
        } else if (resultVariator.count() == 2) {
            useStep = true;
            float val1 = ((FloatValue) resultVariator.next()).getValue();
            float val2 = ((FloatValue) resultVariator.next()).getValue();
            step = val2 - val1;
        } else {
            // Only the first three values are read, and both step and factor are kept so either
            // field can show a value. Example: 1, 2, 4 gives step 1, factor 2 and factor mode
            // because 2 differs from 1; 1, 2, 3 gives step mode.
            float val1 = ((FloatValue) resultVariator.next()).getValue();
            float val2 = ((FloatValue) resultVariator.next()).getValue();
            float val3 = ((FloatValue) resultVariator.next()).getValue();
            step = val2 - val1;
            // A zero first value makes this Infinity, or NaN when the second value is also zero.
            factor = val2 / val1;
            useStep = Portable.instance().getValueConverter().areEquals4(
                    val3 - val2, val2 - val1);
        }
        first = resultVariator.get(0);
        last = resultVariator.get(resultVariator.count() - 1);
    }

    /**
     * Replaces resultVariator from the four texts; the step, factor and useStep parameters shadow
     * the fields, which change only when getValuesForShow runs extractStepOrFactor.
     */
    public void putValuesFromUser(String from, String step, String factor,
                                  String to, boolean useStep) {

        // The session serves only to reach the current path's converter and is closed in finally,
        // also when parsing or adjusting throws.
        ModelSession session = msource.openSession();
        try {
            IValueConverter vc = new DeepViewer(session).getValueConverter(current);
            Value vfrom = vc.parseString(from);
            Value vto = vc.parseString(to);

            if (useStep) {
                Value vstep = vc.parseString(step);
                // The trio comes back as from, step, to, while the factory takes from, to, step,
                // hence first, third, second.
                ObjectTrio ot = adjuster.adjustValuesStep(vfrom, vstep, vto);
                resultVariator = ValueVariator.produceFloatLinearVariatorWithStep(
                        ((FloatValue) ot.first()).getValue(),
                        ((FloatValue) ot.third()).getValue(),
                        ((FloatValue) ot.second()).getValue());
            } else {
                // Parsed with Float.parseFloat rather than the path converter, so a malformed
                // factor throws NumberFormatException out of this method.
                Value vfactor = new FloatValue(Float.parseFloat(factor));
                ObjectTrio ot = adjuster.adjustValuesFactor(vfrom, vfactor, vto);
                resultVariator = ValueVariator.produceFloatLogarithmicVariatorWithFactor(
                        ((FloatValue) ot.first()).getValue(),
                        ((FloatValue) ot.third()).getValue(),
                        ((FloatValue) ot.second()).getValue());
            }

        } finally {
            msource.closeSession(session);
        }
    }

    /**
     * Refreshes the derived fields first, then returns the texts in the NumPanelHelper index order
     * FROM, STEP, FACTOR, TO, VARIATION_EXAMPLE.
     */
    public String[] getValuesForShow() {
        extractStepOrFactor();
        return new String[]{first.toString(),
                new FloatValue(step).toString(),
                new FloatValue(factor).toString(),
                last.toString(),
                resultVariator.toString(impl.getExampleTextFieldSize())};
    }
}
