/*
 * Data holder for one network calculation. produceFrom copies the net's settings, routing matrix
 * and current results out of a viewer, plus one QSMContext per queue. storeTo writes the results
 * and the per-queue data back through a definer, and a calculation fills the public fields between
 * those two calls.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.JQMS.lib.impl.Calculation.QSMContext;
import ru.ifmo.cis.education.JQMSNet.lib.QNet;
import ru.ifmo.cis.education.JQMSNet.lib.Types.NetTypeValue;
import ru.ifmo.cis.education.JQMSNet.lib.Types.RoutingTable;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.ContextUtil;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class QNetContext {
  public boolean isOpened;
  public int Q;
  public BigFloat a0;
  public int N;
  public BigFloat[][] routingTable;
  public QSMContext[] unit;

  public BigFloat L;
  public BigFloat M;
  public BigFloat W;
  public BigFloat U;
  
  public static QNetContext produceFrom(IDeepViewer viewer){
    QNetContext qnc = new QNetContext();
    qnc.isOpened = ((NetTypeValue)ContextUtil.getValueFrom(viewer, QNet.NET_TYPE)).isOpened();
    qnc.Q = ContextUtil.getIntFrom(viewer, QNet.QUEUES_COUNT);
    qnc.a0 = ContextUtil.getBigFloatFrom(viewer, QNet.CUSTOMER_ARRIVAL_RATE);
    qnc.N = ContextUtil.getIntFrom(viewer, QNet.CUSTOMERS_IN_CLOSED_NET);
    
    qnc.L = ContextUtil.getBigFloatFrom(viewer, QNet.CUSTOMERS_IN_QUEUES);
    qnc.M = ContextUtil.getBigFloatFrom(viewer, QNet.CUSTOMERS_IN_NET);
    qnc.W = ContextUtil.getBigFloatFrom(viewer, QNet.TIME_IN_QUEUES);
    qnc.U = ContextUtil.getBigFloatFrom(viewer, QNet.TIME_IN_NET);
    
    RoutingTable rt = (RoutingTable)ContextUtil.getValueFrom(viewer, QNet.ROUTING_TABLE);
    qnc.routingTable = rt.getMatrix();

    // Submodel paths number queues from 1, so array slot i maps to QSYSTEM i+1, and the array
    // length is Q.
    qnc.unit = new QSMContext[qnc.Q];
    for (int i = 0; i < qnc.unit.length; i++) {
      qnc.unit[i] = QSMContext.produceFrom(viewer.getDeepViewer(new SubmodelPath(QSM.QSYSTEM, i+1)));
    }
    // Closes the viewer once the net attributes and all Q units have been read.
    viewer.closeAll();

    return qnc;
  }

  public static void storeTo(QNetContext qnc, IDeepDefiner definer, QNetGlobalContext qgc){
    
    // When isOpened is false, a0 is written as both the arrival rate and the net productivity;
    // when it is true, M is written to both customer counts below instead.
    if (!qnc.isOpened) ContextUtil.storeTo(definer, QNet.CUSTOMER_ARRIVAL_RATE, qnc.a0);
    if (!qnc.isOpened) ContextUtil.storeTo(definer, QNet.NET_PRODUCTIVITY, qnc.a0);
    ContextUtil.storeTo(definer, QNet.CUSTOMERS_IN_QUEUES, qnc.L);
    if (qnc.isOpened){
      ContextUtil.storeTo(definer, QNet.CUSTOMERS_IN_NET, qnc.M);
      ContextUtil.storeTo(definer, QNet.CUSTOMERS_IN_CLOSED_NET, qnc.M);
    }
    ContextUtil.storeTo(definer, QNet.TIME_IN_QUEUES, qnc.W);
    ContextUtil.storeTo(definer, QNet.TIME_IN_NET, qnc.U);

    for (int i = 1; i <= qnc.Q; i++) {
      QSMContext.storeToWithCustomers(qnc.unit[i-1], definer.getDeepDefiner(new SubmodelPath(QSM.QSYSTEM, i)));
      // Server downtime is stored as 1 minus the unit's p, so p = 0.75 gives 0.25.
      ContextUtil.storeTo(definer.getDeepDefiner(new SubmodelPath(QSM.QSYSTEM, i)), QSM.SERVER_DOWNTIME, 1-qnc.unit[i-1].p);
      // A null global context skips routing factors; otherwise alphas must hold at least Q
      // entries.
      if (qgc != null){
        ContextUtil.storeTo(definer.getDeepDefiner(new SubmodelPath(QSM.QSYSTEM, i)), QSM.ROUTING_FACTOR, qgc.alphas[i-1]);
      }
      definer.closeAll();
    }
  }

}
