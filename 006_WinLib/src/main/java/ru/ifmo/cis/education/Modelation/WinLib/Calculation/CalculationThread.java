/*
 * Runs model calculations on a background thread. Callers enqueue tasks in a bounded queue of 10,
 * run() takes them one at a time and drives the engine, and each finished iteration, reported
 * through the wrapping listener, puts a CalculationResult on a queue of 50 that callers drain. Two
 * one-permit semaphores guard the queues while stopAllCalculations clears them. Stopping sets the
 * listener's flag so its continueWork returns false, and restore clears it before the next task.
 * Interrupts become canceled results, and other exceptions are logged and queued as one failure.
 */
package ru.ifmo.cis.education.Modelation.WinLib.Calculation;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Semaphore;

import ru.ifmo.cis.education.BigBrother.BigBrother;
import ru.ifmo.cis.education.Modelation.lib.Calculation.CalculationEngine;
import ru.ifmo.cis.education.Modelation.lib.Calculation.CalculationProgressListener;
import ru.ifmo.cis.education.Modelation.lib.Calculation.ModelCalculationEngine;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibExceptionOn;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public class CalculationThread extends Thread {
	/**
	 * Guarded by this object's monitor; it is set only by terminate() and read by the run loop.
	 */
	private boolean terminate;

	private BlockingQueue modelsQueue;
	private BlockingQueue resultsQueue;

	CalculationThreadListener ownListener;

	/**
	 * Used as locks. acquireUninterruptibly means an interrupt cannot skip the guarded section.
	 */
	Semaphore modelsQueueMutex = new Semaphore(1);
	Semaphore resultsQueueMutex = new Semaphore(1);

	CalculationEngine engine;

	/**
	 * The outer listener may be null, because CalculationThreadListener checks it before every
	 * forward.
	 */
	public CalculationThread(CalculationProgressListener listener) {
		terminate = false;
		modelsQueue = new ArrayBlockingQueue(10);
		resultsQueue = new ArrayBlockingQueue(50);
		engine = new ModelCalculationEngine();
		ownListener = new CalculationThreadListener(listener, this);
		engine.registerListener(ownListener);
	}

	private synchronized boolean shouldTerminate() {
		return terminate;
	}

	/**
	 * The interrupt wakes run() if it is blocked in take(), so the loop re-checks the flag and
	 * exits.
	 */
	public synchronized void terminate() {
		terminate = true;
		interrupt();
	}

	/**
	 * BlockingQueue.add throws IllegalStateException when 10 tasks are already waiting; the lock is
	 * released all the same.
	 */
	public void addToCalculate(Model model, ModelDetalizationLevel level) {
		modelsQueueMutex.acquireUninterruptibly();
		try {
			modelsQueue.add(new CalculationTask(model, level, null, null, true));
		} finally {
			modelsQueueMutex.release();
		}
	}

	public void addToCalculate(Model model, ModelDetalizationLevel level, ModelPath attribute, Variator variator) {
		modelsQueueMutex.acquireUninterruptibly();
		try {
			modelsQueue.add(new CalculationTask(model, level, attribute, variator, true));
		} finally {
			modelsQueueMutex.release();
		}
	}

	/**
	 * Lock order is models, then results. After the queues are cleared, it polls engine.getResult
	 * every 10 ms for up to 20 tries, about 200 ms. If a result is still present, it interrupts
	 * this thread and then clears the stop flag.
	 */
	public void stopAllCalculations() {
		ownListener.terminate();
		modelsQueueMutex.acquireUninterruptibly();
		resultsQueueMutex.acquireUninterruptibly();
		resultsQueue.clear();
		modelsQueue.clear();
		resultsQueueMutex.release();
		modelsQueueMutex.release();
		int attempts = 20;
		try {
			while (engine.getResult() != null && attempts > 0) {
				sleep(10);
				attempts--;
			}
			if (attempts == 0)
				interrupt();
		} catch (InterruptedException ignored) {
		}
		ownListener.restore();
	}

	/**
	 * Blocks until a result is queued and returns null if the calling thread is interrupted.
	 */
	public CalculationResult retrieveLastCalculatedModel() {
		try {
			return (CalculationResult) resultsQueue.take();
		} catch (InterruptedException e) {
			return null;
		}
	}

	/**
	 * Returns the shared calculationAbsence instead of blocking when nothing is queued.
	 */
	public CalculationResult retrieveLastCalculatedModelIfAny() {
		if (resultsQueue.size() > 0)
			return retrieveLastCalculatedModel();
		return CalculationResult.calculationAbsence;
	}

	public void run() {
		while (!shouldTerminate()) {
			try {
				performCalculation((CalculationTask) modelsQueue.take());
			} catch (InterruptedException e) {
				// Queues one canceled entry per task still waiting, and the loop goes on unless
				// terminate() set the flag.
				cancelResults();
			} catch (ModelCalculationEngine.CalculationInterrupt e) {
				cancelResults();
			} catch (ModelLibException e) {
				BigBrother.instance().registerError(e);
				ownListener.terminate();
				engine.finish();
				failResults();
			} catch (Exception e) {
				BigBrother.instance().registerError(new ModelLibExceptionOn(e));
				ownListener.terminate();
				engine.finish();
				failResults();
			} finally {
				// Clears any stop requested during this task, or set by an error above, so the next
				// task is not cancelled at once.
				ownListener.restore();
			}
		}
		ownListener.terminate();
		engine.finish();
		engine = null;
		ownListener = null;
	}

	/**
	 * A null path means a whole-model calculation; otherwise the attribute at the path is varied
	 * by the variator. Tasks from addToCalculate always pass ignoreImpossible as true.
	 */
	private void performCalculation(CalculationTask task) {
		engine.init(task.getModel(), task.getLevel());
		if (task.getPath() == null)
			engine.calculate(task.isIgnoreImpossible());
		else
			engine.calculate(task.getPath(), task.getVariator(), task.isIgnoreImpossible());
		engine.finish();
	}

	/**
	 * Runs on this thread from the listener's onIterationEnd. A null engine result is queued as a
	 * failure. While 50 outcomes wait, put waits for the consumer; the lock is released first, so
	 * stopAllCalculations can still clear the queue. An interrupt from terminate() is kept.
	 */
	void addResultsToQueue() {
		resultsQueueMutex.acquireUninterruptibly();
		Model result = engine.getResult();
		resultsQueueMutex.release();
		try {
			if (result != null)
				resultsQueue.put(CalculationResult.normalResult(result));
			else
				resultsQueue.put(CalculationResult.calculationWasFailed);
		} catch (InterruptedException e) {
			interrupt();
		}
	}

	/**
	 * The count is taken from modelsQueue at that moment; with 3 waiting tasks, 3 canceled entries
	 * are queued. Unlike put, add does not wait for room.
	 */
	private void cancelResults() {
		resultsQueueMutex.acquireUninterruptibly();
		for (int i = 0; i < modelsQueue.size(); i++)
			resultsQueue.add(CalculationResult.calculationWasCanceled);
		resultsQueueMutex.release();
	}

	/**
	 * The lock is held during put, so a full results queue makes this wait for a consumer.
	 */
	private void failResults() {
		resultsQueueMutex.acquireUninterruptibly();
		try {
			resultsQueue.put(CalculationResult.calculationWasFailed);
		} catch (InterruptedException e) {
			interrupt();
		} finally {
			resultsQueueMutex.release();
		}
	}

	/**
	 * Immutable task record; path and variator are null for whole-model tasks.
	 */
	private class CalculationTask {
		private Model model;
		private ModelDetalizationLevel level;
		private ModelPath path;
		private Variator variator;
		private boolean ignoreImpossible;

		public boolean isIgnoreImpossible() {
			return ignoreImpossible;
		}

		public CalculationTask(Model model, ModelDetalizationLevel level, ModelPath path, Variator variator,
				boolean ignoreImpossible) {
			this.model = model;
			this.level = level;
			this.path = path;
			this.variator = variator;
			this.ignoreImpossible = ignoreImpossible;
		}

		Model getModel() {
			return model;
		}

		ModelDetalizationLevel getLevel() {
			return level;
		}

		ModelPath getPath() {
			return path;
		}

		Variator getVariator() {
			return variator;
		}
	}
}
