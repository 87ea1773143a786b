/*
 * Float counterpart of the same clamping. It keeps from and to inside [lBound, rBound], the step
 * inside [0.0001, rBound - lBound] and the factor inside [factorLBound, rBound / lBound]. Then it
 * widens to, and shifts from back, until one step or factor fits between them. There is no
 * step-count cap. Only triples made entirely of FloatValue are adjusted; any other triple is
 * returned as given in a new ObjectTrio.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation.Impl;

import ru.ifmo.cis.education.Modelation.lib.Calculation.ValueAdjuster;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

/**
 * Preset for floats.
 */
public class FloatAdjuster implements ValueAdjuster {

    private float lBound;
    private float rBound;
    /**
     * Largest step, the full range width, so that rto - rstep after clamping to rBound stays at or
     * above lBound.
     */
    private float stepRBound;
    /**
     * Upper factor limit rBound / lBound; Float.MAX_VALUE stands in when lBound is zero, so a zero
     * lower bound puts no upper limit on the factor.
     */
    private float factorRBound;
    private float factorLBound;

    /**
     * Instance field that nothing else in this class reads.
     */
    private ValueConverter vc = Portable.instance().getValueConverter();

    /**
     *
     * @param lBound  Min value
     * @param rBound  Max value
     */
    public FloatAdjuster(float lBound, float rBound) {
        // 1.1 is the default minimum factor, so a geometric sequence always grows by at least ten
        // percent per term.
        this(lBound, rBound, 1.1f);
    }

    /**
     *
     * @param lBound  Min value
     * @param rBound  Max value
     * @param factorLBound limiatation for factor value
     */
    public FloatAdjuster(float lBound, float rBound, float factorLBound) {
        this.lBound = lBound;
        this.rBound = rBound;
        this.factorLBound = factorLBound;
        // Both derived limits are computed once here; changing the bounds later would need them
        // recomputed.
        stepRBound = rBound - lBound;
        if (lBound != 0) {
            factorRBound = rBound / lBound;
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
        // FloatValue is required for all three values; otherwise no clamping happens.
        if (from instanceof FloatValue && step instanceof FloatValue && to instanceof FloatValue) {
            float ifrom = ((FloatValue) from).getValue();
            float istep = ((FloatValue) step).getValue();
            float ito = ((FloatValue) to).getValue();

            float rfrom = adjustVal(ifrom);
            float rto = adjustVal(ito);
            float rstep = adjustStep(istep);

            // With bounds 0..1, from 0.9, step 0.5 and to 0.95: 0.95 < 1.4, so to becomes 1 and
            // from becomes 0.5. The from value moves instead of the step shrinking.
            if (rto < rfrom + rstep) {
                rto = adjustVal(rfrom + rstep);
                rfrom = rto - rstep;
            }
            return new ObjectTrio(new FloatValue(rfrom), new FloatValue(rstep), new FloatValue(rto));
        }
        return new ObjectTrio(from, step, to);
    }

    /* (non-Javadoc)
     * @see ValueAdjuster#adjustValuesFactor(ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value)
     */
    public ObjectTrio adjustValuesFactor(Value from, Value factor, Value to) {
        if (from instanceof FloatValue && factor instanceof FloatValue && to instanceof FloatValue) {
            float ifrom = ((FloatValue) from).getValue();
            float ifctr = ((FloatValue) factor).getValue();
            float ito = ((FloatValue) to).getValue();

            float rfrom = adjustVal(ifrom);
            float rto = adjustVal(ito);
            float rfctr = adjustFactor(ifctr);

            // With bounds 2..20, from 10, factor 3 and to 12: 12 < 30, so to becomes 20 and from
            // becomes 20 / 3, about 6.67. This stays at or above lBound because the factor is
            // capped at rBound / lBound for positive bounds.
            if (rto < rfrom * rfctr) {
                rto = adjustVal(rfrom * rfctr);
                rfrom = rto / rfctr;
            }
            return new ObjectTrio(new FloatValue(rfrom), new FloatValue(rfctr), new FloatValue(rto));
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

    private float adjustVal(float val) {
        if (val > rBound) {
            return rBound;
        }
        if (val < lBound) {
            return lBound;
        }
        return val;
    }

    private float adjustStep(float step) {
        // A step below 0.0001, including zero and negatives, becomes 0.0001. This is tested before
        // the upper limit, so a range narrower than 0.0001 ends with the step at stepRBound.
        if (step < 0.0001) {
            return 0.0001f;
        }
        if (step > stepRBound) {
            return stepRBound;
        }
        return step;
    }

    /**
     * The lower limit is tested first, so if factorLBound exceeds factorRBound the result is
     * factorRBound.
     */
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
