/*
 * Aggregates per-queue results into network totals. L and M are plain sums over all queues, while
 * W and U weight each queue's w and u by its alpha from the shared global context. It depends on
 * an earlier step having filled the alphas with exactly Q entries.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.CommonCalculations;

import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.BaseQNetCalculation;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetContext;
import ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation.QNetGlobalContext;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;

public class QNeytAverageCharacteristics extends BaseQNetCalculation {
    public QNeytAverageCharacteristics(QNetGlobalContext globalContext) {
        super(globalContext);
    }

    @Override
    protected void performCalculation(QNetContext qnc) throws ModelDoesntContainNeededDataException {
        // A length mismatch means the alphas belong to a different queue count, and the error
        // reports this as missing QUEUES_COUNT data.
        if (globalContext.alphas.length != qnc.Q) {
            throw new ModelDoesntContainNeededDataException(QNet.QNET, 0, QNet.QUEUES_COUNT);
        }
        qnc.M = bigFloat(0f);
        qnc.L = bigFloat(0f);
        qnc.W = bigFloat(0f);
        qnc.U = bigFloat(0f);
        for (int i = 0; i < qnc.Q; i++) {
            qnc.L = qnc.unit[i].l.add(qnc.L);
            qnc.M = qnc.unit[i].m.add(qnc.M);
            qnc.W = qnc.unit[i].w.multiply(globalContext.alphas[i]).add(qnc.W);
            qnc.U = qnc.unit[i].u.multiply(globalContext.alphas[i]).add(qnc.U);
            // Once W is infinite, adding further terms cannot change it, so the loop stops; L, M
            // and U then hold only partial sums.
            if (qnc.W.isInfinite()) {
                break;
            }
        }
    }
}
