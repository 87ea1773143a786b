/*
 * A single calculation step run against a deep model accessor. It declares
 * ModelDoesntContainNeededDataException as its checked failure.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;

public interface Calculation {
   public void performCalculation(IDeepAccessor model) throws ModelDoesntContainNeededDataException;
}
