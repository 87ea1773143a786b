/*
 * Receives each calculation's success flag and is asked whether work should continue.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4;

public interface SingleCalculationListener {
  void onSingleCalculationFinished(boolean success);
  boolean continueWork();
}
