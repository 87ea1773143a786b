/*
 * Static bridge that runs a BaseQSMCalculation against a QSMContext by delegating straight to the
 * calculation's own method.
 */
package ru.ifmo.cis.education.JQMS.lib.impl.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;

public class QSMBaseCalculationAdapter {
   public static void performCalculation(final BaseQSMCalculation calc, final QSMContext qc) throws ModelDoesntContainNeededDataException {
      calc.performCalculation(qc);
   }

}
