/*
 * Listener that does nothing: every callback has an empty body, so a subclass can override only
 * the events it cares about.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class DefaultCalculationProgressListener implements CalculationProgressListener
{
    public void onInit()
    { }

    public void onPreparation()
    { }

    public void onEstimation(int iterationsCount, int singleRunsPerIteration)
    { }

    public void isImpossible()
    { }
    
    public void beforeIterationValueChange(Value value, int iterationNumber)
    { }

    public void onIterationStart(int iterationNumber)
    { }

    public void onIterationEnd(int iterationNumber)
    { }

    public void onCalculationEnd(ModelName name, int calculationNumber, int iterationNumber)
    { }

    public void onModelCalculationFinish()
    { }

    public void onFinish()
    { }

    /**
     * Always true, so this listener never asks the engine to stop; the engine throws its interrupt
     * only when continueWork answers false.
     */
    public boolean continueWork()
    { return true; }

}
