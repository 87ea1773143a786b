/*
 * Fixed-size TimingComparationResult that init sizes and clears and storeResult fills row by row.
 * Each row holds a name and minimum, average and maximum columns.
 */
package ru.ifmo.cis.education.Common;

public class TimingComparationResultStorage implements TimingComparationResult {
	private String[] names = new String[0];

	private long[][] timings = new long[0][0];

	private static int MIN = 0, AVG = 1, MAX = 2;

	private int nextResult;

	public void init(int count) {
		names = new String[count];
		timings = new long[count][3];
		nextResult = 0;
	}

	public void storeResult(String name, long min, long avg, long max) {
		if (names == null)
			return;
		// Once every slot is filled, further results are dropped.
		if (nextResult == names.length)
			return;

		names[nextResult] = name;
		timings[nextResult][MIN] = min;
		timings[nextResult][AVG] = avg;
		timings[nextResult][MAX] = max;

		nextResult++;
	}

	public int count() {
		// The slot count set by init, not the number stored; unfilled slots read as a null name
		// and zeros.
		return names.length;
	}

	public String name(int nr) {
		if ((nr < 0) || (nr >= count()))
			return "";
		return names[nr];
	}

	public long avg(int nr) {
		if ((nr < 0) || (nr >= count()))
			return 0;
		return timings[nr][AVG];
	}

	public long max(int nr) {
		if ((nr < 0) || (nr >= count()))
			return 0;
		return timings[nr][MAX];
	}

	public long min(int nr) {
		if ((nr < 0) || (nr >= count()))
			return 0;
		return timings[nr][MIN];
	}

}
