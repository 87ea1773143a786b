/*
 * A TimeComparable whose timed action is a single System.nanoTime call, named "Dummy" plus its
 * unique code.
 */
package ru.ifmo.cis.education.Common.Run;

import ru.ifmo.cis.education.Common.TimeComparable;

public class DummyComparable extends TimeComparable {

	protected void action() {
		System.nanoTime();
	}

	protected String name() {
		return "Dummy" + uniqueCode();
	}

}
