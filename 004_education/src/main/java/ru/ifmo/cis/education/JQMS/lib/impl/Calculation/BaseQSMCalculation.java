/*
 * Runs a queue calculation in three steps on one accessor: read the values into a QSMContext, let
 * the subclass fill in the results, then write the arrival rate and the results back. Servers
 * count and service time are read but not written.
 */
package ru.ifmo.cis.education.JQMS.lib.impl.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;

public abstract class BaseQSMCalculation implements Calculation {

  /**
   * Reads the queue's context, calculates, then writes the results back through the same accessor.
   */
  public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {
    // The context starts with the inputs and the previous results, and the subclass overwrites
    // what it computes before they are stored.
    QSMContext qc = QSMContext.produceFrom(accessor);
    performCalculation(qc);
    QSMContext.storeToWithCustomers(qc, accessor);
  }

  protected abstract void performCalculation(QSMContext qc) throws ModelDoesntContainNeededDataException;
}
