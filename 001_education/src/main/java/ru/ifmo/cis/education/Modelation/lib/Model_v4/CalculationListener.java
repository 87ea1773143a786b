/*
 * Adds run-level callbacks: one at the start, given the action count, and one at the end.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4;

public interface CalculationListener extends SingleCalculationListener {
  void onStart(int actionsCount);
  void onEnd();
}
