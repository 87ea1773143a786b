/*
 * Computes the closed network's arrival rate a0 as the customer count N divided by U, the
 * alpha-weighted total that QNeytAverageCharacteristics stores in the same context earlier in the
 * chain.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.ClosedNetwork;

import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.BaseQNetCalculation;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetContext;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetGlobalContext;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;

public class ArrivalRateCalculation extends BaseQNetCalculation {

    public ArrivalRateCalculation(QNetGlobalContext globalContext) {
        super(globalContext);
    }

    @Override
    protected void performCalculation(QNetContext qnc) throws ModelDoesntContainNeededDataException {
        // Example: N = 10 customers and U = 2.5 give a0 = 4.
        qnc.a0 = bigFloat(qnc.N).divide(qnc.U);
    }
}
