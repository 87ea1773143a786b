/*
 * Read-only, index-based view of named timing results with average, maximum and minimum.
 */
package ru.ifmo.cis.education.Common;

public interface TimingComparationResult {
	public int count();

	public String name(int nr);

	public long avg(int nr);

	public long max(int nr);

	public long min(int nr);
}
