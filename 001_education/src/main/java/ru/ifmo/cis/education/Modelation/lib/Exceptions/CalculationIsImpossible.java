/*
 * Library exception carrying only the IMPOSSIBLE_CALCULATION id, with no other data.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public class CalculationIsImpossible extends ModelLibException {
  public CalculationIsImpossible() {
    super(EventID.IMPOSSIBLE_CALCULATION);    
  }
}
