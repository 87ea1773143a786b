/*
 * Holds the alphas that storeTo writes as each queue's routing factor.
 */
package ru.ifmo.cis.education.JQMSNet.lib.impl.Calculation;

import ru.ifmo.cis.education.Modelation.portable.BigFloat;

public class QNetGlobalContext {
  public BigFloat[] alphas;
}
