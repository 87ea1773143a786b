/*
 * Clamps a (from, step, to) or (from, factor, to) triple of BigFloatValue numbers into the range
 * fixed at construction. The value, step and factor are each clamped on their own by adjustVal,
 * adjustStep and adjustFactor. Then, if one step or factor would overshoot to, to is raised and
 * from is pulled back so that exactly one step or factor fits. An optional maxCount raises the
 * step so the range holds at most that many steps. Triples holding any other Value type pass
 * through untouched.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation.Impl;

import ru.ifmo.cis.education.Modelation.lib.Calculation.ValueAdjuster;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

/**
 * Preset for bigfloats 
 */
public class BigFloatAdjuster implements ValueAdjuster {

    /**
     * Inclusive range that adjustVal clamps every from and to value into, converted once from the
     * float constructor arguments.
     */
    private BigFloat lBound;
    private BigFloat rBound;
    /**
     * Largest allowed step, the whole width rBound - lBound, so a step taken back from rBound
     * never lands below lBound.
     */
    private BigFloat stepRBound;
    /**
     * Largest allowed factor, rBound / lBound, so a factor applied to lBound never passes rBound;
     * it is the vc.xinfinite() value when lBound is zero.
     */
    private BigFloat factorRBound;
    private BigFloat factorLBound;
    /**
     * Cap on the number of steps from from to to; zero or a negative value, such as the -1 the
     * two-argument constructor passes, turns the cap off.
     */
    private int maxCount;

    /**
     * Static, and declared above MIN_STEP on purpose: static fields initialise in text order, and
     * MIN_STEP needs vc to be set first.
     */
    private static ValueConverter vc = Portable.instance().getValueConverter();

    /**
     * 
     * @param lBound  Min value
     * @param rBound  Max value
     */
    public BigFloatAdjuster(float lBound, float rBound, int maxCount) {
        this(lBound, rBound, 1.1f, maxCount);
    }

    public BigFloatAdjuster(float lBound, float rBound) {
        // -1 leaves maxCount at or below zero, so adjustValuesStep never applies the step-count
        // cap.
        this(lBound, rBound, 1.1f, -1);
    }

    /**
     *
     * @param lBound Min value
     * @param rBound Max value
     * @param factorLBound limitation for factor value
     * @param maxCount    limitation for adjusted steps count.
     */
    public BigFloatAdjuster(float lBound, float rBound, float factorLBound, int maxCount) {
        this.maxCount = maxCount;
        this.lBound = vc.bigFloatValue(new FloatValue(lBound));
        this.rBound = vc.bigFloatValue(new FloatValue(rBound));
        this.factorLBound = vc.bigFloatValue(new FloatValue(factorLBound));
        // The derived bounds are built from the converted BigFloat fields, so all comparisons use
        // the same representation.
        stepRBound = this.rBound.substract(this.lBound);
        // The test uses the float argument rather than the BigFloat field, which keeps the
        // division away from a zero divisor.
        if (lBound != 0) {
            factorRBound = this.rBound.divide(this.lBound);
        } else {
            factorRBound = vc.xinfinite().getValue();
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
        // All three values must be BigFloatValue; a mixed triple falls through to the unchanged
        // copy at the end.
        if (from instanceof BigFloatValue && step instanceof BigFloatValue && to instanceof BigFloatValue) {
            BigFloat ifrom = ((BigFloatValue) from).getValue();
            BigFloat istep = ((BigFloatValue) step).getValue();
            BigFloat ito = ((BigFloatValue) to).getValue();

            BigFloat rfrom = adjustVal(ifrom);
            BigFloat rto = adjustVal(ito);
            BigFloat rstep = adjustStep(istep);

            // With from 0, to 10 and maxCount 5, possibleStep is 10 / 5 = 2, so a step of 1 is
            // raised to 2, giving at most 5 steps. The result never exceeds rto - rfrom, so it
            // stays within stepRBound.
            if (maxCount > 0) {
                BigFloat possibleStep = rto.substract(rfrom).divide(Portable.instance().intToBigFloat(maxCount));
                if (rstep.compareTo(possibleStep) < 0) {
                    rstep = possibleStep;
                }
            }

            // With bounds 0..10, from 9, step 3 and to 9.5: 9.5 < 12, so to becomes adjustVal(12)
            // = 10 and from becomes 10 - 3 = 7, giving (7, 3, 10).
            if (rto.compareTo(rfrom.add(rstep)) < 0) {
                rto = adjustVal(rfrom.add(rstep));
                rfrom = rto.substract(rstep);
            }
            return new ObjectTrio(new BigFloatValue(rfrom), new BigFloatValue(rstep), new BigFloatValue(rto));
        }
        return new ObjectTrio(from, step, to);
    }

    /* (non-Javadoc)
     * @see ValueAdjuster#adjustValuesFactor(ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value, ru.ifmo.cis.education.Modelation.portable.Value)
     */
    public ObjectTrio adjustValuesFactor(Value from, Value factor, Value to) {
        if (from instanceof BigFloatValue && factor instanceof BigFloatValue && to instanceof BigFloatValue) {
            BigFloat ifrom = ((BigFloatValue) from).getValue();
            BigFloat ifctr = ((BigFloatValue) factor).getValue();
            BigFloat ito = ((BigFloatValue) to).getValue();

            BigFloat rfrom = adjustVal(ifrom);
            BigFloat rto = adjustVal(ito);
            BigFloat rfctr = adjustFactor(ifctr);

            // With bounds 1..100, from 50, factor 3 and to 60: 60 < 150, so to becomes
            // adjustVal(150) = 100 and from becomes 100 / 3, about 33.3.
            if (rto.compareTo(rfrom.multiply(rfctr)) < 0) {
                rto = adjustVal(rfrom.multiply(rfctr));
                rfrom = rto.divide(rfctr);
            }
            return new ObjectTrio(new BigFloatValue(rfrom), new BigFloatValue(rfctr), new BigFloatValue(rto));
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

    /**
     * The upper bound is tested first, so if lBound were above rBound, every value would come back
     * as rBound.
     */
    private BigFloat adjustVal(BigFloat val) {
        if (val.compareTo(rBound) > 0) {
            return rBound;
        }
        if (val.compareTo(lBound) < 0) {
            return lBound;
        }
        return val;
    }

    private BigFloat adjustStep(BigFloat step) {
        if (step.compareTo(MIN_STEP) < 0) {
            return MIN_STEP;
        }
        if (step.compareTo(stepRBound) > 0) {
            return stepRBound;
        }
        return step;
    }

    /**
     * Smallest step adjustStep allows, which keeps a step of zero or a negative step from
     * producing an endless walk.
     */
    private static BigFloat MIN_STEP = vc.bigFloatValue(new FloatValue(1e-15f));

    private BigFloat adjustFactor(BigFloat factor) {
        if (factor.compareTo(factorLBound) < 0) {
            return factorLBound;
        }
        if (factor.compareTo(factorRBound) > 0) {
            return factorRBound;
        }
        return factor;
    }
}
