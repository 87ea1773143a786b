package ru.ifmo.cis.education.JQMS.lib.impl.Calculation;

import ru.ifmo.cis.education.JQMS.lib.QSM;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.ContextUtil;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;

/**
 * Values of one queue read for a calculation and written back after it.
 */
public class QSMContext {
  /**
   * Arrival rate and service time of one class of customers.
   */
  public static class CustomerClass {
    public BigFloat fa;
    public BigFloat fb;
  }

  /** Servers count. */
  public int N;
  /** Service time of the queue. */
  public BigFloat FB;
  /** One class of customers at this level: cc[0]. */
  public CustomerClass[] cc;
  /** Offered load, arrival rate times service time. */
  public float y;
  /** Utilisation of one server, y / N. */
  public float p;

  public BigFloat w;
  public BigFloat l;
  public BigFloat m;
  public BigFloat u;

  public static QSMContext produceFrom(IDeepViewer viewer) {
    QSMContext qc = new QSMContext();
    qc.N = ContextUtil.getIntFrom(viewer, QSM.SERVERS_COUNT);
    qc.FB = ContextUtil.getBigFloatFrom(viewer, QSM.SERVICE_TIME);
    qc.cc = new CustomerClass[] {new CustomerClass()};
    qc.cc[0].fa = ContextUtil.getBigFloatFrom(viewer, QSM.ARRIVAL_RATE);
    qc.cc[0].fb = qc.FB;
    qc.p = ContextUtil.getFloatFrom(viewer, QSM.SERVER_UTILIZATION);
    qc.y = qc.p * qc.N;
    qc.w = ContextUtil.getBigFloatFrom(viewer, QSM.TIME_IN_QUEUE);
    qc.l = ContextUtil.getBigFloatFrom(viewer, QSM.CUSTOMERS_IN_QUEUE);
    qc.m = ContextUtil.getBigFloatFrom(viewer, QSM.CUSTOMERS_IN_SYSTEM);
    qc.u = ContextUtil.getBigFloatFrom(viewer, QSM.TIME_IN_SYSTEM);
    return qc;
  }

  /**
   * Writes the arrival rate of the customers and every result. Downtime is 1 - p, so an overloaded
   * queue gets a negative one.
   */
  public static void storeToWithCustomers(QSMContext qc, IDeepDefiner definer) {
    ContextUtil.storeTo(definer, QSM.ARRIVAL_RATE, qc.cc[0].fa);
    ContextUtil.storeTo(definer, QSM.SERVER_UTILIZATION, qc.p);
    ContextUtil.storeTo(definer, QSM.SERVER_DOWNTIME, 1 - qc.p);
    ContextUtil.storeTo(definer, QSM.TIME_IN_QUEUE, qc.w);
    ContextUtil.storeTo(definer, QSM.CUSTOMERS_IN_QUEUE, qc.l);
    ContextUtil.storeTo(definer, QSM.CUSTOMERS_IN_SYSTEM, qc.m);
    ContextUtil.storeTo(definer, QSM.TIME_IN_SYSTEM, qc.u);
  }
}
