/*
 * Runs a model's calculations, with or without a listener, and reports how many calculations there
 * are.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4;

public interface ModelCalculator {
  void calculateModel();
  void calculateModel(CalculationListener listener);
  void calculateModel(SingleCalculationListener listener);
  int calculationsCount();
}
