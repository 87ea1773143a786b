package ru.ifmo.cis.education.JQMS.lib.impl;

import ru.ifmo.cis.education.JQMS.lib.impl.Calculation.BaseQSMCalculation;
import ru.ifmo.cis.education.JQMS.lib.impl.Calculation.QSMContext;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.Portable;

/**
 * Calculations of a single queue.
 */
public class QSMCalculations {
  private QSMCalculations() {}

  /**
   * Whether a float result is the infinite time in queue of an overloaded queue.
   */
  public static boolean isInfinityTimeInQueie(float t) {
    return t == Float.POSITIVE_INFINITY;
  }

  static BigFloat bigFloat(double d) {
    if (Double.isInfinite(d)) {
      return Portable.instance().getValueConverter().xinfinite().getValue();
    }
    return Portable.instance().getValueConverter().parseStringAsBigFloat(Double.toString(d));
  }

  /**
   * M/M/n queue (Erlang C) with a = lambda*b and rho = a/n. The probability of waiting C comes from
   * the Erlang B recursion, which equals a^n/(n!(1-rho))*P0 without overflowing for large n. Then
   * l = C*rho/(1-rho), w = l/lambda, u = w + b, m = l + a. A queue with rho >= 1 gets infinite w,
   * l, m and u; lambda = 0 gives zero w, l and m.
   */
  public static final BaseQSMCalculation SEVERAL_SERVERS = new BaseQSMCalculation() {
    protected void performCalculation(QSMContext qc) {
      double lambda = qc.cc[0].fa.getDoubleValue();
      double b = qc.cc[0].fb.getDoubleValue();
      int n = qc.N;
      double a = lambda * b;
      double rho = a / n;
      double w, l;
      if (lambda == 0) {
        rho = 0;
        w = 0;
        l = 0;
      } else if (!(rho < 1)) {
        w = Double.POSITIVE_INFINITY;
        l = Double.POSITIVE_INFINITY;
      } else {
        double erlangB = 1;
        for (int k = 1; k <= n; k++) {
          erlangB = a * erlangB / (k + a * erlangB);
        }
        double c = erlangB / (1 - rho * (1 - erlangB));
        l = c * rho / (1 - rho);
        w = l / lambda;
      }
      qc.y = (float) (rho * n);
      qc.p = (float) rho;
      qc.w = bigFloat(w);
      qc.l = bigFloat(l);
      qc.u = bigFloat(w + b);
      qc.m = bigFloat(l + rho * n);
    }
  };
}
