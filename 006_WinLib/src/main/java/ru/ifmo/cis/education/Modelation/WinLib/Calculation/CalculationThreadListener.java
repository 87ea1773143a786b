/*
 * Wraps the caller's progress listener for the engine. Every callback is forwarded when that
 * listener is non-null, and onIterationEnd first makes the parent thread queue the iteration's
 * result. continueWork adds a stop flag that CalculationThread sets and clears, from either the
 * caller's thread or the calculation thread, so access to it is synchronized.
 */
package ru.ifmo.cis.education.Modelation.WinLib.Calculation;

import ru.ifmo.cis.education.Modelation.lib.Calculation.CalculationProgressListener;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class CalculationThreadListener implements CalculationProgressListener {

	private CalculationProgressListener internalListener;
	/**
	 * Stays true until restore; while set, continueWork reports false whatever the outer listener
	 * says.
	 */
	private boolean terminate;

	CalculationThread parent;

	public CalculationThreadListener(CalculationProgressListener internalListener, CalculationThread parent) {
		this.internalListener = internalListener;
		this.parent = parent;
		terminate = false;
	}

	public synchronized void terminate() {
		terminate = true;
	}

	public synchronized void restore() {
		terminate = false;
	}

	private synchronized boolean isTerminated() {
		return terminate;
	}

	public void onInit() {
		if (internalListener != null)
			internalListener.onInit();
	}

	public void onPreparation() {
		if (internalListener != null)
			internalListener.onPreparation();
	}

	public void onEstimation(int numOfIterations, int numOfCalculationsPerIteration) {
		if (internalListener != null)
			internalListener.onEstimation(numOfIterations, numOfCalculationsPerIteration);
	}

	public void isImpossible() {
		if (internalListener != null)
			internalListener.isImpossible();
	}

	public void beforeIterationValueChange(Value value, int newIterationNumber) {
		if (internalListener != null)
			internalListener.beforeIterationValueChange(value, newIterationNumber);
	}

	public void onIterationStart(int iterationNumber) {
		if (internalListener != null)
			internalListener.onIterationStart(iterationNumber);
	}

	/**
	 * The result is queued before forwarding. Because put may wait while the results queue is
	 * full, this callback can block until a consumer takes a result.
	 */
	public void onIterationEnd(int iterationNumber) {
		parent.addResultsToQueue();
		if (internalListener != null)
			internalListener.onIterationEnd(iterationNumber);
	}

	public void onCalculationEnd(ModelName name, int numberInIteration, int iterationNumber) {
		if (internalListener != null)
			internalListener.onCalculationEnd(name, numberInIteration, iterationNumber);
	}

	public void onModelCalculationFinish() {
		if (internalListener != null)
			internalListener.onModelCalculationFinish();
	}

	public void onFinish() {
		if (internalListener != null)
			internalListener.onFinish();
	}

	/**
	 * The stop flag takes priority; with no outer listener and no stop requested, work continues.
	 */
	public boolean continueWork() {
		if (isTerminated())
			return false;
		if (internalListener != null)
			return internalListener.continueWork();
		return true;
	}
}
