/*
 * Swing number panel that lets the user describe a range of BigFloat values, either linear with a
 * step or geometric with a factor, and turns it into a variator. The constructor takes the
 * provider's current variator, or a default linear one. It reads back that variator's first and
 * last values, step, factor and mode, and the shared helper then fills the fields from them. User
 * input goes through putValuesFromUser, which rebuilds the variator. getValuesForShow re-reads the
 * variator on every call, so the shown fields match the variator last built.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.BigFloatVariationPanel;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.LightVariationPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.BaseNumPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelHelper;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelImpl;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelRM;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.BigFloatAdjuster;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

public class BigFloatPanel extends BaseNumPanel implements
        LightVariationPanel, NumPanelHelper {
    /**
     * Adjusts the user's from, step or factor, and to values into the triple the variator is built
     * from.
     */
    private BigFloatAdjuster adjuster;

    /**
     * Difference between the first two values, or one when the variator holds a single value.
     */
    private BigFloat step;

    /**
     * Set only from a variator with three or more values; until then zero, as in FloatPanel.
     */
    private BigFloat factor = BigFloat.ZERO;

    /**
     * First and last values of the current variator, refreshed on each extractStepOrFactor call.
     */
    private Value first;

    private Value last;

    /**
     * Shared converter, used here only to turn the integer one into the default BigFloat step.
     */
    private static ValueConverter vc1 = Portable.instance().getValueConverter();

    public BigFloatPanel(IModelViewSource msource,
            PlainTableProvider psource,
            NumPanelRM rm) {
        super(msource, psource);
        impl = new NumPanelImpl(rm, this);
        adjuster = new BigFloatAdjuster((float) 0.0, Integer.MAX_VALUE,
                1000);
        // Starts from the variator the table provider is already using, so the panel reopens on
        // the existing range.
        resultVariator = psource.getUsedVariator();
        if (resultVariator == null) {
            resultVariator = ValueVariator.produceBigFloatLinearVariatorWithStep(
                    1, 10, 1);
        }
        extractStepOrFactor();
        // The fields and the step/factor mode are filled from the variator, whether it is the
        // provider's or the default.
        impl.updateFromHelper();
    }

    /**
     * Re-reads the variator from its start and derives step, factor and mode from its first three
     * values. With three or more values the mode is linear only when consecutive differences
     * match. For example, 1, 2, 3 gives step 1, factor 2 and useStep true. 1, 2, 4 gives step 1,
     * factor 2 and useStep false, because the difference 2 is not 1.
     */
    private void extractStepOrFactor() {
        // Rewinds the iteration so the following next calls return the first values.
        resultVariator.reset();
        if(resultVariator.count() == 1){
            useStep = true;
            // A single value has no spacing, so a step of one is shown and factor keeps its
            // previous value.
            step = vc1.bigFloatValue(IntValue.ONE);
        } else if(resultVariator.count() == 2) {
            useStep = true;
            BigFloat val1 = ((BigFloatValue)resultVariator.next()).getValue();
            BigFloat val2 = ((BigFloatValue)resultVariator.next()).getValue();
            step = val2.substract(val1);
        } else {
            BigFloat val1 = ((BigFloatValue)resultVariator.next()).getValue();
            BigFloat val2 = ((BigFloatValue)resultVariator.next()).getValue();
            BigFloat val3 = ((BigFloatValue)resultVariator.next()).getValue();
            step = val2.substract(val1);
            factor = val2.divide(val1);
            useStep = val3.substract(val2).equals(val2.substract(val1));
        }
        first = resultVariator.get(0);
        last = resultVariator.get(resultVariator.count() - 1);
    }

    /**
     * Parses the field strings with the converter for the current parameter, adjusts them, and
     * replaces resultVariator with a linear or a logarithmic one. Only one of step and factor is
     * read, depending on useStep. A parse or adjust failure propagates to the caller and leaves
     * the old variator in place; the session is closed either way.
     */
    public void putValuesFromUser(String from,
            String step,
            String factor,
            String to,
            boolean useStep) {
        ModelSession session = msource.openSession();
        try {
            // The converter depends on the parameter being varied, so it is looked up through the
            // open session.
            IValueConverter vc = new DeepViewer(session).getValueConverter(current);
            Value vfrom = vc.parseString(from);
            Value vto = vc.parseString(to);

            if (useStep) {
                Value vstep = vc.parseString(step);
                ObjectTrio ot = adjuster.adjustValuesStep(vfrom, vstep, vto);
                resultVariator = ValueVariator.produceBigFloatLinearVariatorWithStep(
                        ((BigFloatValue) ot.first()).getValue(),
                        ((BigFloatValue) ot.third()).getValue(),
                        ((BigFloatValue) ot.second()).getValue());
            } else {
                Value vfactor = vc.parseString(factor);
                ObjectTrio ot = adjuster.adjustValuesFactor(vfrom, vfactor, vto);
                resultVariator = ValueVariator.produceBigFloatLogarithmicVariatorWithFactor(
                        ((BigFloatValue) ot.first()).getValue(),
                        ((BigFloatValue) ot.third()).getValue(),
                        ((BigFloatValue) ot.second()).getValue());
            }
        } finally {
            msource.closeSession(session);
        }
    }

    /**
     * Returns from, step, factor, to and a sample listing of the values sized to the example
     * field. It re-derives them first so they reflect the variator last built by
     * putValuesFromUser. Step and factor are both returned whatever the mode.
     */
    public String[] getValuesForShow() {
        extractStepOrFactor();
        return new String[] {
                first.toString(),
                new BigFloatValue(step).toString(),
                new BigFloatValue(factor).toString(),
                last.toString(),
                resultVariator.toString(impl.getExampleTextFieldSize()) };
    }
}
