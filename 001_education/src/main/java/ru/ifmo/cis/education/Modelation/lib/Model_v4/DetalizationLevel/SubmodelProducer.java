/*
 * Supplies Submodel instances through its single method.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.Model.Submodel;

public abstract interface SubmodelProducer {
  public Submodel produceYetOnePlease();
}
