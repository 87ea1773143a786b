/*
 * Drives one model calculation through a fixed sequence of states: init, prepare, order, an
 * optional estimate, calculate, then either prepareToRepeat to run again or finish to go back to
 * idle. Every step except finish checks the current state and throws IllegalStateException when it
 * is called out of order. init takes the calculator and model name from the session. calculate
 * hands the stored listener to that calculator.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Calculation.ModelCalculationEngineState;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.SingleCalculationListener;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

public class SingleModelCalculation {

  private ModelCalculationEngineState state = ModelCalculationEngineState.mceIdle;
  private ModelCalculator calculator;
  private ModelName   model;
  private boolean     ignoreImpossible;
  private boolean     isPossible;
  private SingleCalculationListener listener;

  public void init(ModelSession ourSession, boolean ignoreImpossible, SingleCalculationListener listener) {
    if (state != ModelCalculationEngineState.mceIdle) throw new IllegalStateException();
    this.listener = listener;
    calculator     = ourSession.getModelCalculator();
    isPossible       = true;
    model  = ourSession.getModelName();
    this.ignoreImpossible = ignoreImpossible;
    state = ModelCalculationEngineState.mceInitialized;
  }

  public void prepare() {
    if (state != ModelCalculationEngineState.mceInitialized) throw new IllegalStateException();
    state = ModelCalculationEngineState.mcePrepared;
  }

  public void order() {
    if (state != ModelCalculationEngineState.mcePrepared) throw new IllegalStateException();
    state = ModelCalculationEngineState.mceOrdered;
  }

  public int estimate() {
    if (state != ModelCalculationEngineState.mceOrdered) throw new IllegalStateException();
    // The estimate comes straight from the calculator's calculationsCount. The step is optional,
    // because calculate also accepts the mceOrdered state.
    int estimate = calculator.calculationsCount();
    state = ModelCalculationEngineState.mceEstimated;
    return estimate;
  }

  public boolean isPossible() {
    if (state != ModelCalculationEngineState.mceOrdered && state != ModelCalculationEngineState.mceEstimated)
      throw new IllegalStateException(state.toString() + " but expected mceOrdered or mceEstimated");
    return isPossible;
  }

  public void calculate() {
    if (state != ModelCalculationEngineState.mceOrdered && state != ModelCalculationEngineState.mceEstimated)
      throw new IllegalStateException();
    if (!isPossible && !ignoreImpossible) throw new IllegalStateException();
    // If calculateModel throws, the state stays mceCalculating. Only finish can reset it from
    // there.
    state = ModelCalculationEngineState.mceCalculating;
    calculator.calculateModel(listener);
    state = ModelCalculationEngineState.mceCalculated;
  }

  public void prepareToRepeat() {
    if (state != ModelCalculationEngineState.mceCalculated) throw new IllegalStateException();
    // Returning to mceOrdered lets calculate, or estimate, run again without another init, prepare
    // and order.
    state = ModelCalculationEngineState.mceOrdered;
  }

  public void finish() {
    // There is no state check, so finish works from any state, including one left behind by a
    // failed calculate.
    state = ModelCalculationEngineState.mceIdle;
  }

}
