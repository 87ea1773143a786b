/*
 * Receives progress callbacks from a calculation engine, from init through preparation,
 * estimation, each iteration and each single calculation, to finish. The engine polls
 * continueWork, and a false answer makes it interrupt the run.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;

public interface CalculationProgressListener
{
    void onInit();
    void onPreparation();
    void onEstimation(int iterationsCount, int singleRunsPerIteration);
    void isImpossible();
    void beforeIterationValueChange(Value value, int iterationNumber);
    void onIterationStart(int iterationNumber);
    void onIterationEnd(int iterationNumber);
    void onCalculationEnd(ModelName name, int calculationNumber, int iterationNumber);
    void onModelCalculationFinish();
    void onFinish();
    boolean continueWork();
}
