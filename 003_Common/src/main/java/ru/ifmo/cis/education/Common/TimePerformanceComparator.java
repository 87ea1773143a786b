/*
 * Holds a list of TimeComparable objects and times them all with one iteration count, either one
 * after another or concurrently with one thread each. Each pass resets the shared result storage.
 * It then stores, in list order, each comparable's name and its minimum, average and maximum
 * per-action times divided by nanoScale. getResult hands out that same storage, so a later pass
 * replaces what an earlier one wrote.
 */
package ru.ifmo.cis.education.Common;

import java.util.Iterator;
import java.util.Vector;

public class TimePerformanceComparator {
	private Vector comparables;

	public TimePerformanceComparator() {
		comparables = new Vector();
	}

	public void reset() {
		comparables.clear();
	}

	public void add(TimeComparable comparable) {
		comparables.add(comparable);
	}

	private TimingComparationResultStorage result = new TimingComparationResultStorage();

	// compare for one thread
	public void performComparationInSingleThread(int iterationsCount) {

		result.init(comparables.size());

		TimeComparable tc;
		Iterator it = comparables.iterator();
		while (it.hasNext()) {
			tc = (TimeComparable) it.next();
			tc.performAction(iterationsCount);
			// Integer division by the scale: with scale 1000, an average of 5,400 ns is stored as
			// 5.
			result.storeResult(tc.name(), tc.getMinTiming() / nanoScale, tc
					.getAvgTiming()
					/ nanoScale, tc.getMaxTiming() / nanoScale);
		}
	}

	private long nanoScale = 1; // scale in nanoseconds

	public void setNanoScale(int scale) {
		// Zero or negative scales fall back to 1, which also keeps the later divisions from
		// dividing by zero.
		if (scale <= 0)
			nanoScale = 1;
		else
			nanoScale = scale;
	}

	// compare for different threads
	public void performComparationInDifferentThreads(int iterationsCount) {
		TimeComparable tc;

		Vector threads = new Vector();

		result.init(comparables.size());

		// will run in different threads
		Iterator it = comparables.iterator();
		while (it.hasNext()) {
			tc = (TimeComparable) it.next();

			threads.add(new Thread() {
				private TimeComparable tc;

				private int iterationsCount;

				// setData copies the loop's current comparable into the thread, because the
				// anonymous class cannot read the reassigned local tc.
				public Thread setData(TimeComparable tc, int iterationsCount) {
					this.tc = tc;
					this.iterationsCount = iterationsCount;
					return this;
				}

				public void run() {
					if (tc != null)
						tc.performAction(iterationsCount);
				}
			}.setData(tc, iterationsCount));

		}

		// start threads
		it = threads.iterator();
		// All threads start before any join, so the comparables run at the same time.
		while (it.hasNext())
			((Thread) it.next()).start();

		// wait for threads
		it = threads.iterator();
		while (it.hasNext())
			try {
				((Thread) it.next()).join();
			} catch (InterruptedException e) {
			}

		it = comparables.iterator();
		while (it.hasNext()) {
			tc = (TimeComparable) it.next();
			result.storeResult(tc.name(), tc.getMinTiming() / nanoScale,
					tc.getAvgTiming() / nanoScale, tc.getMaxTiming() / nanoScale);
		}

	}

	public TimingComparationResult getResult() {
		return result;
	}
}
