/*
 * Both operations take a start, a step or multiplying factor, and an end, and return all three
 * adjusted as a trio in that order.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Fits start, step (or factor) and end values into the allowed bounds.
 *
 */
public interface ValueAdjuster
{
    ObjectTrio adjustValuesStep(Value start,
                           Value step,
                           Value end);

    /**
     * Same step adjustment, with the three values already packed in one trio.
     */
    ObjectTrio adjustValuesStep(ObjectTrio startStepEnd);


    ObjectTrio adjustValuesFactor(Value start,
                           Value factor,
                           Value end);

    ObjectTrio adjustValuesFactor(ObjectTrio startFactorEnd);


}
