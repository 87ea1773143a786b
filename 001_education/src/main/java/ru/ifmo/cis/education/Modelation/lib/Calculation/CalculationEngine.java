/*
 * Declares the lifecycle of a model calculation run: init with a model and detalization level, a
 * plain or attribute-varying calculate, getResult, then finish, with listeners registered to
 * follow progress.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public interface CalculationEngine
{
    void init(Model model, ModelDetalizationLevel level);
    void calculate(boolean ignoreImpossibility);
    void calculate(ModelPath path, Variator repeatCriteria, boolean ignoreImpossibility);
    Model getResult();
    void registerListener(CalculationProgressListener listener);
    void unregisterListener(CalculationProgressListener listener);
    void finish();
    
}
