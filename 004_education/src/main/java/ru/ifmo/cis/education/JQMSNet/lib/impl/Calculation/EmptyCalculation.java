/*
 * A Calculation that does nothing: performCalculation ignores the accessor, reads and writes no
 * data and never throws.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;

public class EmptyCalculation implements Calculation{
  public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {
  }
}
