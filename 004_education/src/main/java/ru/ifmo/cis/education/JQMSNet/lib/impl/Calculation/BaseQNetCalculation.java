/*
 * Base for network calculations: the public entry point loads a QNetContext from the accessor,
 * passes it to the subclass's calculation, then writes the results back through the same accessor
 * along with the global context. The loaded context is kept in a field so helpers like
 * performSubmodelCalculation can reach each queue's unit during that run.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation;

import ru.ifmo.cis.education.JQMS.lib.impl.Calculation.BaseQSMCalculation;
import ru.ifmo.cis.education.JQMS.lib.impl.Calculation.QSMBaseCalculationAdapter;
import ru.ifmo.cis.education.JQMS.lib.impl.QSMCalculations;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

public abstract class BaseQNetCalculation implements Calculation{

  protected QNetGlobalContext globalContext;
  private QNetContext qnc;

  protected BaseQNetCalculation(QNetGlobalContext globalContext) {
    this.globalContext = globalContext;
  }
  
  
  public void performCalculation(IDeepAccessor accessor) throws ModelDoesntContainNeededDataException {
    qnc = QNetContext.produceFrom(accessor);
    performCalculation(qnc);
    QNetContext.storeTo(qnc, accessor, globalContext);
  }

  protected abstract void performCalculation(QNetContext qnc) throws ModelDoesntContainNeededDataException;

  /**
   * Converts a float, but returns the converter's infinite value when QSMCalculations reports the
   * float as an infinite time in queue.
   */
  protected BigFloat bigFloat(float f) {
    if (QSMCalculations.isInfinityTimeInQueie(f)){
        return Portable.instance().getValueConverter().xinfinite().getValue();
    }
    return Portable.instance().floatToBigFloat(f);
  }

  /**
   * Works only during a run, after the entry point has set qnc; calc is applied to units 1 to Q in
   * order.
   */
  protected void performSubmodelCalculation(final BaseQSMCalculation calc) throws ModelDoesntContainNeededDataException {
    for (int i = 1; i <= qnc.Q; i++) QSMBaseCalculationAdapter.performCalculation(calc, qnc.unit[i-1]);
  }
}
