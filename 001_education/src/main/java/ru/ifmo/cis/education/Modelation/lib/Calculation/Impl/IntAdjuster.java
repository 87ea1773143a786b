/*
 * Integer version of the range clamping. From, to and step are IntValue, and the factor in the
 * factor triple is a FloatValue. Values are clamped to [lBound, rBound] and the step to [1, rBound
 * - lBound]. The factor is clamped to [factorLBound, rBound / lBound], computed in float. When one
 * step or factor would overshoot to, to is raised and from recomputed. The factor products go
 * through the portable ValueConverter to get back to int. Triples of other shapes come back
 * unchanged.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation.Impl;

import ru.ifmo.cis.education.Modelation.lib.Calculation.ValueAdjuster;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

/**
 * Preset for ints. 
 */
public class IntAdjuster implements ValueAdjuster {

    private int lBound;
    private int rBound;
    /**
     * Widest allowed step, rBound - lBound, in int arithmetic.
     */
    private int stepRBound;

    /**
     * Factor limits are float even though values are int, because a ratio between int bounds is
     * usually fractional.
     */
    private float factorRBound;
    private float factorLBound;

    /**
     * 
     * @param lBound  Min value
     * @param rBound  Max value
     */
    public IntAdjuster(int lBound, int rBound) {
        this(lBound, rBound, 1.1f);
    }

    /**
     *
     * @param lBound
     * @param rBound
     * @param factorLBound limitation for factor value.
     */

    public IntAdjuster(int lBound, int rBound, float factorLBound) {
        this.lBound = lBound;
        this.rBound = rBound;
        this.factorLBound = factorLBound;
        stepRBound = rBound - lBound;
        if (lBound != 0) {
            // The cast to float comes before the division, so 10 / 4 gives 2.5 rather than the int
            // result 2.
            factorRBound = (float) rBound / lBound;
        } else {
            factorRBound = Float.MAX_VALUE;
        }
    }

    /* (non-Javadoc)
     * @see ValueAdjuster#adjustValuesStep(ru.ifmo.cis.education.Modelation.portable.ObjectTrio)
     */
    public ObjectTrio adjustValuesStep(ObjectTrio fromStepTo) {
        Value from = (Value) fromStepTo.first();
        Value step = (Value) fromStepTo.second();
        Value to = (Value) fromStepTo.third();
        return adjustValuesStep(from, step, to);
    }

    /* (non-Javadoc)
     * @see ValueAdjuster#adjustValuesStep(ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value)
     */
    public ObjectTrio adjustValuesStep(Value from, Value step, Value to) {
        // The step triple must be all IntValue; the factor triple instead expects a FloatValue in
        // the middle.
        if (from instanceof IntValue && step instanceof IntValue && to instanceof IntValue) {
            int ifrom = ((IntValue) from).getValue();
            int istep = ((IntValue) step).getValue();
            int ito = ((IntValue) to).getValue();

            int rfrom = adjustVal(ifrom);
            int rto = adjustVal(ito);
            int rstep = adjustStep(istep);

            // With bounds 0..10, from 8, step 4 and to 9: 9 < 12, so to becomes adjustVal(12) = 10
            // and from becomes 10 - 4 = 6.
            if (rto < rfrom + rstep) {
                rto = adjustVal(rfrom + rstep);
                rfrom = rto - rstep;
            }
            return new ObjectTrio(new IntValue(rfrom), new IntValue(rstep), new IntValue(rto));
        }
        return new ObjectTrio(from, step, to);
    }

    /* (non-Javadoc)
     * @see ValueAdjuster#adjustValuesFactor(ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value)
     */
    public ObjectTrio adjustValuesFactor(Value from, Value factor, Value to) {
        // The factor must be a FloatValue, unlike from and to; an IntValue factor leaves the
        // triple unadjusted.
        if (from instanceof IntValue && factor instanceof FloatValue && to instanceof IntValue) {
            int ifrom = ((IntValue) from).getValue();
            float ifctr = ((FloatValue) factor).getValue();
            int ito = ((IntValue) to).getValue();

            int rfrom = adjustVal(ifrom);
            int rto = adjustVal(ito);
            float rfctr = adjustFactor(ifctr);
            ValueConverter vc = Portable.instance().getValueConverter();

            // The int rfrom is widened to float for the product. With bounds 1..100, from 40,
            // factor 3 and to 50: 50 < 120.0, so to becomes adjustVal(120) = 100, and from comes
            // from converting 100 / 3.0.
            if (rto < rfrom * rfctr) {
                // Converting through FloatValue and vc.intValue turns the float product back into
                // an int before it is clamped to the range.
                rto = adjustVal(vc.intValue(new FloatValue(rfrom * rfctr)));
                rfrom = vc.intValue(new FloatValue(rto / rfctr));
            }
            return new ObjectTrio(new IntValue(rfrom), new FloatValue(rfctr), new IntValue(rto));
        }
        return new ObjectTrio(from, factor, to);
    }

    /* (non-Javadoc)
     * @see ValueAdjuster#adjustValuesFactor(ru.ifmo.cis.education.Modelation.portable.ObjectTrio)
     */
    public ObjectTrio adjustValuesFactor(ObjectTrio fromFactorTo) {
        Value from = (Value) fromFactorTo.first();
        Value factor = (Value) fromFactorTo.second();
        Value to = (Value) fromFactorTo.third();
        return adjustValuesFactor(from, factor, to);
    }

    private int adjustVal(int val) {
        if (val > rBound) {
            return rBound;
        }
        if (val < lBound) {
            return lBound;
        }
        return val;
    }

    private int adjustStep(int step) {
        // 1 is the smallest step, so a zero or negative step still advances by one.
        if (step < 1) {
            return 1;
        }
        if (step > stepRBound) {
            return stepRBound;
        }
        return step;
    }

    private float adjustFactor(float factor) {
        if (factor < factorLBound) {
            return factorLBound;
        }
        if (factor > factorRBound) {
            return factorRBound;
        }
        return factor;
    }
}
