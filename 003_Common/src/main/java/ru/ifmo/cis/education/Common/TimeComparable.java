/*
 * Times a subclass's action. performAction runs prepare, then ten timed runs of iterationsCount
 * actions each, then finish. It then reduces the run durations to an average, minimum and maximum
 * time per action. Subclasses supply action and may override prepare, finish and name, and each
 * instance takes a sequential code from a static counter.
 */
package ru.ifmo.cis.education.Common;

import java.math.BigInteger;

public abstract class TimeComparable {
	// number of timing runs, each run performs iterationsCount actions
	static final int innerCounts = 10;

	// (this is very important for good timing results:))
	// multiple runs on time measuring
	private long[] timing = new long[0];
	private long avgTime = 0, maxTime = 0, minTime = 0;

	private int iterationsCount;

	// uniqueCode
	private long nr = compNum;

	protected TimeComparable() {
		// The field initializer has already copied compNum into nr, so the first instance gets
		// code 1 and the next gets 2.
		compNum++;
	}

	protected final long uniqueCode() {
		return nr;
	}

	public final void performAction(int iterationsCount) {
		this.iterationsCount = iterationsCount;
		
		// Non-positive counts leave the previous average, minimum and maximum in place.
		if (iterationsCount <= 0) return;
		
		timing = new long[innerCounts];

		prepare();

		// inner calculations for timing
		for (int j = 0; j < innerCounts; j++) {
			startTiming();
			for (int i = 0; i < iterationsCount; i++)
				action();
			endTiming(j);
		}

		finish();
		
		calculateAvg();

		timing = new long[0];
		
	}

	protected void prepare() {
	}

	protected abstract void action();

	protected void finish() {
	}

	private long lastTime;

	private void startTiming() {
		lastTime = System.nanoTime();
	}

	private void endTiming(int iter) {
		long time = System.nanoTime();
		timing[iter] = time - lastTime;
		// The end time is read before this print and the next run starts after it, so the print's
		// cost falls outside every measured run.
		System.err.println(name() + ": " + (time - lastTime));
	}

	private void calculateAvg() {
		// sum up all timing records and then calculate avg timing
		if (timing.length == 0) {
			maxTime = 0;
			avgTime = 0;
			minTime = 0;
			return;
		}

		// Summing as a BigInteger keeps the total of the run durations from overflowing a long.
		BigInteger result = BigInteger.valueOf(0);
		maxTime = timing[0];
		minTime = timing[0];
		for (int i = 0; i < timing.length; i++) {
			result = result.add(BigInteger.valueOf(timing[i]));
			if (timing[i] > maxTime)
				maxTime = timing[i];
			if (timing[i] < minTime)
				minTime = timing[i];
		}
		result = result.divide(BigInteger.valueOf(timing.length));

		// Each figure is per action and truncated: runs averaging 5,000,000 ns over 1,000,000
		// iterations give 5.
		avgTime = result.longValue() / iterationsCount;
		maxTime = maxTime / iterationsCount;
		minTime = minTime / iterationsCount;
	};

	final long getAvgTiming() {
		return avgTime;
	}

	final long getMaxTiming() {
		return maxTime;
	}

	final long getMinTiming() {
		return minTime;
	}

	private static int compNum = 1;

	protected String name() {
		return "Comparable " + uniqueCode();
	}

}
