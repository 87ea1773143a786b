/*
 * Runs a TimePerformanceComparator in two passes and prints each result as a table to standard
 * output. The first pass times the comparables one after another; the second times them all at
 * once, each in its own thread. printResults formats one TimingComparationResult and picks the
 * lowest and highest average. runPerformanceConsole sets the scale, runs both passes and prints
 * after each, and main feeds it two DummyComparable instances.
 */
package ru.ifmo.cis.education.Common.Run;

import java.io.PrintWriter;

import ru.ifmo.cis.education.Common.TimePerformanceComparator;
import ru.ifmo.cis.education.Common.TimingComparationResult;

public class PerformanceConsole {

	static final String format = "%20s | %6d | %6d | %6d | \n";

	static final String head = "%20s | %6s | %6s | %6s | \n";

	public static void printResults(TimingComparationResult result,
			PrintWriter writer) {
		// find absolute best and absolute worst results

		int wholeMaxAvgNr = 0;
		// Both indexes start at row 0, and the strict comparisons keep the earliest row on ties;
		// with zero rows, row 0 is still reported as both best and worst.
		int wholeMinAvgNr = 0;

		// now print
		// names should have maximum length 20 charachters
		// full values should have maximum length 6 characters without tabs or
		// floating point

		writer.printf(head, "Name", "Avg", "Min", "Max");

		for (int i = 0; i < result.count(); i++) {
			writer.printf(format, result.name(i), result.avg(i),
					result.min(i), result.max(i));
			// search best and worst results
			if (result.avg(i) > result.avg(wholeMaxAvgNr))
				wholeMaxAvgNr = i;
			if (result.avg(i) < result.avg(wholeMinAvgNr))
				wholeMinAvgNr = i;
		}

		writer.println();
		writer.printf("The best: %d for %s\n", result.avg(wholeMinAvgNr),
				result.name(wholeMinAvgNr));
		writer.printf("The worst: %d for %s", result.avg(wholeMaxAvgNr),
				result.name(wholeMaxAvgNr));

	}

	public static void runPerformanceConsole(TimePerformanceComparator tpc,
			int scale, int singleThreadIterations, int diffThreadsIterations) {
		// Set before either pass, because the comparator divides every stored time by this scale.
		tpc.setNanoScale(scale);

		PrintWriter writer = new PrintWriter(System.out);

		writer
				.println("Compare for single thread (" + singleThreadIterations
						+ "): ");
		writer.println();
		tpc.performComparationInSingleThread(singleThreadIterations);
		printResults(tpc.getResult(), writer);

		writer.println();
		writer.println("Compare for different threads ("
				+ diffThreadsIterations + "): ");
		writer.println();
		tpc.performComparationInDifferentThreads(diffThreadsIterations);
		printResults(tpc.getResult(), writer);
		writer.println();

		writer.println("Units are nanoseconds*" + scale);

		// Closing flushes the buffered output and also closes the wrapped System.out.
		writer.close();
	}

	// test run with two dummy comparables
	public static void main(String[] arg) {

		TimePerformanceComparator tpc = new TimePerformanceComparator();

		int scale = 1;
		tpc.add(new DummyComparable());
		tpc.add(new DummyComparable());

		runPerformanceConsole(tpc, scale, 1000000, 100);

	}

}
