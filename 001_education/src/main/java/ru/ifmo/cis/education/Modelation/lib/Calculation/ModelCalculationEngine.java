package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.Calculation.SingleModelCalculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.SingleCalculationListener;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Class to execute long model calculations. These calculations may actually be a sequence of calculations,
 * done with variation of the value of some model attribute. Typical use:
 * <code>
 *     CalculationEngine engine = new ModelCalculationEngine();
 *     engine.init(model, detalizationLevel);
 *     engine.calculate(ignoreImpossibility);
 *     Model calculatedModel = engine.getResult();
 *     engine.finish();
 *     engine = null;
 * </code>
 *
 */
public class ModelCalculationEngine implements SingleCalculationListener, CalculationEngine
{
    private ModelCalculationEngineState state;
    private Model model;
    private ModelSession session;
    private ModelDetalizationLevel level;
    private IDeepDefiner dDefiner;
    private int calculationsInOneRunEstimate;
    private int iterationsCount;
    private int currentIteration;
    private int currentOne;

    private SingleModelCalculation singleMC;
    private boolean ignoreImpossible;

    public ModelCalculationEngine()
    {
        singleMC = new SingleModelCalculation();
        state = ModelCalculationEngineState.mceIdle;
    }

    public void init(Model model, ModelDetalizationLevel level)
    {
        // Works on a copy, so the caller's model is not changed. getResult hands out a further
        // copy.
        this.model = model.getCopy();
        this.level = level;
        // open session for session object
        session = this.model.openSession(this.level);
        dDefiner = new DeepDefiner(session);
        calculationsInOneRunEstimate = 0;
        currentOne = 0;
        // Clears whatever a previous run left in the single calculation before the engine is
        // reused.
        singleMC.finish();
        // Only the first transition into a state notifies the listener, so a listener registered
        // after init never gets onInit.
        changeState(ModelCalculationEngineState.mceInitialized);
    }


    /**
     * Single calculation. No changes in model arithmetics or something. Doesn't require specific field in model.
     * @param ignoreImpossibility whether to raise errors or not.
     */
    public void calculate(boolean ignoreImpossibility)
    {
        this.ignoreImpossible = ignoreImpossibility;
        // A listener abort or an impossible model ends up here as CalculationInterrupt. The call
        // then returns normally, and getResult gives null because finish reset the state.
        try
        {
            prepareAndEstimate(ignoreImpossibility, 1);
            calculateSingleIteration(1);
            changeState(ModelCalculationEngineState.mceCalculated);
            singleMC.finish();
            // close session for session object
            session.closeSession();
        }
        catch(CalculationInterrupt e)
        {  // nothing to do
            finish();
        }
        catch(RuntimeException e)
        {
            finish();
            throw e;
        }
    }

    private void prepareAndEstimate(boolean ignoreImpossible, int iterationsCount)
    {
        // Does anything only directly after init. In any other state, the previous preparation and
        // iterationsCount stay in use.
        if(state != ModelCalculationEngineState.mceInitialized)
            return;
        singleMC.init(session, ignoreImpossible, this);
        singleMC.prepare();
        singleMC.order();
        changeState(ModelCalculationEngineState.mcePrepared);
        // An impossible model always aborts here, whatever ignoreImpossible says, so estimate is
        // never reached.
        if(!singleMC.isPossible())
            onImpossibility();
        calculationsInOneRunEstimate = singleMC.estimate();
        this.iterationsCount = iterationsCount;
        changeState(ModelCalculationEngineState.mceEstimated);
    }

    /**
     * One iteration is a single model calculation of a certain value of a certain attribute in the model.
     * @param path attribute path. Should be int or float attribute somewhere.
     * @param variator an object to produce all iteration values.
     * @param ignoreImpossibility whether to raise errors or not.
     */
    public void calculate(ModelPath path, Variator variator, boolean ignoreImpossibility)
    {
        this.ignoreImpossible = ignoreImpossibility;
        // Works on a copy so the caller's variator keeps its position. It is reset to the first
        // value before the loop.
        Variator workVariator = variator.getCopy();
        try
        {
            prepareAndEstimate(ignoreImpossibility, workVariator.count());
            workVariator.reset();
            // Iterations are numbered from 1 to count(), and each gets the next variator value.
            for(int iter = 1; iter <= iterationsCount; iter++)
            {
                Value nextOne = workVariator.next();
                changeIterationValue(path, nextOne);
                prepareIteration(iter, nextOne);
                calculateSingleIteration(iter);
                // Lets the single calculation run again with the changed attribute value.
                prepareNextIteration();
                checkInterruption();
            }
            changeState(ModelCalculationEngineState.mceCalculated);
            singleMC.finish();
            // close session for session object
            session.closeSession();
        }
        catch(CalculationInterrupt e)
        {  // nothing to do
            finish();
        }

    }


    /**
     * Returns a result only after a completed run. Before that, or after finish or an
     * interruption, it returns null.
     */
    public Model getResult()
    {
        if(state == ModelCalculationEngineState.mceCalculated || state == ModelCalculationEngineState.mceIterationCalculated)
            return model.getCopy();
        return null;
    }

    /**
     * Only one listener is kept. Registering replaces the previous one, and unregister clears it
     * whatever listener is passed.
     */
    public void registerListener(CalculationProgressListener listener)
    {
        this.listener = listener;
    }

    public void unregisterListener(CalculationProgressListener listener)
    {
        this.listener = null;
    }
    
    public void finish()
    {
        // Closes the session opened by init when a run was cut short and left it open.
        if(session != null)
            session.closeSession();
        model = null;
		singleMC.finish();
        changeState(ModelCalculationEngineState.mceIdle);
    }

    //inner part
    private CalculationProgressListener listener = null;
    /**
     * Setting the current state again does nothing, including the interruption check. Idle reports
     * onFinish without polling continueWork. Every other transition polls it after notifying.
     */
    private void changeState(ModelCalculationEngineState state)
    {
        if(this.state == state)
            return;
        this.state = state;
        if(listener == null)
            return;
        if(state == ModelCalculationEngineState.mceIdle)
        {
            listener.onFinish();
            return;
        }
        if(state == ModelCalculationEngineState.mceInitialized)
            listener.onInit();
        if(state == ModelCalculationEngineState.mcePrepared)
            listener.onPreparation();
        if(state == ModelCalculationEngineState.mceEstimated)
            listener.onEstimation(iterationsCount, calculationsInOneRunEstimate);
        if(state == ModelCalculationEngineState.mceCalculated)
            listener.onModelCalculationFinish();
        checkInterruption();
    }

    private void startIteration(int nr)
    {
        if(listener != null)
            listener.onIterationStart(nr);
        currentIteration = nr;
        // Counts single calculations within this iteration. onSingleCalculationFinished increments
        // it.
        currentOne = 1; // current calculation in the iteration
    }

    private void endIteration(int nr)
    {
        // From the second iteration on the state is already mceIterationCalculated, so this
        // transition no longer polls continueWork.
        changeState(ModelCalculationEngineState.mceIterationCalculated);
        if(listener != null)
            listener.onIterationEnd(nr);
    }

    private void prepareIteration(int nr, Value value)
    {
        if(listener != null)
            listener.beforeIterationValueChange(value, nr);
    }

    private void prepareNextIteration()
    {
        singleMC.prepareToRepeat();
    }

    private void checkInterruption()
    {
        if(listener != null)
            if(!listener.continueWork())
                throw new CalculationInterrupt();
    }

    private void calculateSingleIteration(int nr)
    {
        startIteration(nr);
        singleMC.calculate();
        endIteration(nr);
    }

    private void changeIterationValue(ModelPath path, Value value)
    {
        dDefiner.setAttribute(path, value);
    }

    private void onImpossibility()
    {
        if(listener != null)
            listener.isImpossible();
        // Always unwinds the run. calculate catches the interrupt and calls finish.
        throw new CalculationInterrupt();
    }

    // single calculation listener part

    public void onSingleCalculationFinished(boolean successful)
    {
        // A failed single calculation aborts the run unless impossibility is ignored. When it is
        // ignored, the counter still advances.
        if(successful)
        {
            if(listener != null)
                listener.onCalculationEnd(model.getName(), currentOne, currentIteration);

        }
        else
        if(!ignoreImpossible)
            onImpossibility();
        currentOne++;
        checkInterruption();
    }

    /**
     * Aborts by throwing instead of returning false, so a returned value is always true.
     */
    public boolean continueWork()
    {
        checkInterruption();
        return true;
    }

    /**
     * Thrown only to unwind a run. Both calculate methods catch it.
     */
    public class CalculationInterrupt extends RuntimeException
    {}
}
