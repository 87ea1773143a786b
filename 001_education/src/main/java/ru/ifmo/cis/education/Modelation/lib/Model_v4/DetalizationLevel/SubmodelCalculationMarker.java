/*
 * A singleton Calculation whose methods both throw RuntimeException. Code that runs calculations
 * must therefore check for MARKER by identity before executing an entry.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;

public class SubmodelCalculationMarker implements Calculation {

  public static final SubmodelCalculationMarker MARKER = new SubmodelCalculationMarker();

  private SubmodelCalculationMarker() {}

  public boolean couldBeCalculated(IDeepAccessor accessor) { 
    throw new RuntimeException(); 
  }

  public void performCalculation(IDeepAccessor accessor) {
    throw new RuntimeException();
  }

}
