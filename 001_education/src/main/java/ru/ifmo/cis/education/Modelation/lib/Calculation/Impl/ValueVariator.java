/*
 * Holds an ordered list of Value objects with a cursor for walking it forward, and offers random
 * access to the same list. The cursor starts before the first item. next() moves it forward,
 * reset() sends it back, and get(int) ignores it. The static factories check their bounds, fill a
 * SimpleVector with linear or geometric int, float or BigFloat sequences, and wrap it. Only the
 * logarithmic factories set the flag that isLogarithmic reports. The two toString methods build
 * short "<first; ..; last>" previews of the list.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation.Impl;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;


public class ValueVariator implements Variator
{

/**
 * Sequence being walked; every item is cast to Value on the way out.
 */
SimpleVector values;
/**
 * Index of the value last returned by next(); reset() sets it to -1 so that the first next()
 * returns index 0.
 */
int current;
/**
 * Room kept in the toString(int) budget for the "<" and ">" around the list.
 */
static final int wrapperLength = 2;
static final String sep = "; ";
/**
 * With an empty list, count() - 1 is -1 and a reset cursor is -1, so this gives false.
 */
public boolean hasMore()
{return (current < values.count() - 1);}
public Value next()
  {
    // Once the list is used up, this returns NullValue.NULL and does not throw; current stays on
    // the last index until reset().
    if (hasMore())
	  {
    current++;
    return (Value) values.get(current);
		}
	else
		{
    return NullValue.NULL;
		}
  }
public void reset()
  {
    current = -1;
  }
public int count()
{return values.count();}
public Value get(int index)
{
	// Any index outside 0..count()-1 gives NullValue.NULL, not an exception.
	if ((index >= values.count()) || (index < 0))
		{return NullValue.NULL;}
	return (Value) values.get(index);
}
public ValueVariator(SimpleVector values)
  {
		this.values = values.getCopy();
		this.logarithmic = false;
    reset();
  }
/**
 * The copy is built from the stored list and flag, but its cursor starts fresh, not at this one's
 * position.
 */
public Variator getCopy()
{
	return new ValueVariator(values, logarithmic);
}

public ValueVariator(SimpleVector values, boolean logarithmic)
{
	this.values = values.getCopy();
	this.logarithmic = logarithmic;
	reset();
}
public static ValueVariator produceIntLinearVariatorWithStep(int start, int end, int step)
{
	// A step whose sign does not move start toward end is rejected, and so is start == end, so the
	// loops below always terminate.
	boolean validParams = end > start && step > 0;
	validParams = validParams || end < start && step < 0;

	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	boolean endLargerThanStart = end > start;

	int nr;
	// Rising runs keep going while nr <= end, so end is included when a step lands on it: 0 to 10
	// by 5 gives 0, 5, 10. Falling runs keep going while nr > end, so end is left out: 10 to 0 by
	// -5 gives 10, 5.
	for (nr = start; (nr > end) != endLargerThanStart; nr += step)
	{
		values.add(new IntValue(nr));
	}
	return new ValueVariator(values);

}

public static ValueVariator produceIntLinearVariatorWithCount(int start, int step, int count)
{
	// Only count is checked, so step may be zero or negative. Start 5, step 2, count 3 gives 5, 7,
	// 9.
	boolean validParams = count > 0;

	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	int nr = start;
	for (int current = 0; current != count; current++)
	{
		values.add(new IntValue(nr));
		nr += step;
	}

	return new ValueVariator(values);
}

public static ValueVariator produceFloatLinearVariatorWithStep(float start, float end, float step)
{
	boolean validParams = end > start && step > 0;
	validParams = validParams || end < start && step < 0;

	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	boolean endLargerThanStart = end > start;

	// Each value is start + k * step, worked out in double so that float error does not build up
	// from step to step. A rising run still takes a value less than a hundredth of the step past
	// end, so 0 to 1 by 0.1 ends at 1.
	float nr = start;
	// k counts steps already taken; start itself is added before the first multiple is computed.
	for (int k = 1; (nr > end + Math.abs(step) / 100) != endLargerThanStart; k++)
	{
		values.add(new FloatValue(nr));
		nr = (float) (start + k * (double) step);
	}

	return new ValueVariator(values);
}

public static ValueVariator produceFloatLogarithmicVariatorWithFactor(float start, float end, float factor)
{
	// The factor must be positive and not 1, and it must be above 1 for a rising run and below 1
	// for a falling one. Otherwise the product could never pass end.
	boolean validParams = factor != 1 && factor > 0 && start != 0;
	validParams = validParams && (end > start && factor > 1 || end < start && factor < 1);

	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	boolean endLargerThanStart = end > start;

	float nr;
	// Uses the same stop test as the linear int loop. 1 to 8 by 2 gives 1, 2, 4, 8, and 8 to 1 by
	// 0.5 gives 8, 4, 2.
	for (nr = start; (nr > end) != endLargerThanStart; nr *= factor)
	{
		values.add(new FloatValue(nr));
	}

	return new ValueVariator(values, true);
}

public static ValueVariator produceIntLogarithmicVariatorWithFactor(int start, int end, float factor)
{
	boolean validParams = factor != 1 && factor > 0 && start != 0;
	validParams = validParams && (end > start && factor > 1 || end < start && factor < 1);

	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	boolean endLargerThanStart = end > start;

	float nr;
	// The sequence grows on the unrounded float nr. Only the stored copy goes through the
	// converter's round, so rounding error does not build up from term to term.
	for (nr = start; (nr > end) != endLargerThanStart; nr *= factor)
	{
		values.add(Portable.instance().getValueConverter().round(new FloatValue(nr)));
	}

	return new ValueVariator(values, true);
}

public static ValueVariator produceBigFloatLinearVariatorWithStep(float start, float end, float step)
{
	ValueConverter vc = Portable.instance().getValueConverter();
	// Converts each float argument through the shared ValueConverter, then applies the BigFloat
	// rules below.
	return produceBigFloatLinearVariatorWithStep(vc.bigFloatValue(new FloatValue(start)),
			vc.bigFloatValue(new FloatValue(end)), vc.bigFloatValue(new FloatValue(step)));
}


public static ValueVariator produceBigFloatLinearVariatorWithStep(BigFloat start, BigFloat end, BigFloat step)
{
	ValueConverter vc = Portable.instance().getValueConverter();

	// The same direction and sign rules as the float version, with zero turned into a BigFloat so
	// it can be compared.
	boolean validParams = (end.compareTo(start) > 0) && (step.compareTo(vc.bigFloatValue(IntValue.ZERO)) > 0);
	validParams = validParams || (end.compareTo(start) < 0) && (step.compareTo(vc.bigFloatValue(IntValue.ZERO)) < 0);

	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	boolean endLargerThanStart = end.compareTo(start) > 0;

	BigFloat nr;
	// There is no tolerance here, so a rising run includes end only when a sum equals it exactly.
	for (nr = start.getCopy();
			(nr.compareTo(end) > 0) != endLargerThanStart;
			nr = nr.add(step))
	{
		values.add(new BigFloatValue(nr));
	}

	return new ValueVariator(values);
}


public static ValueVariator produceBigFloatLogarithmicVariatorWithFactor(BigFloat start,
																		 BigFloat end,
																		 BigFloat factor)
{
	ValueConverter vc = Portable.instance().getValueConverter();
	// The same factor and start rules as the float logarithmic factory, written with BigFloat
	// comparisons against converted 0 and 1.
	boolean validParams =
			(factor.compareTo(vc.bigFloatValue(IntValue.ONE)) != 0) &&
					(factor.compareTo(vc.bigFloatValue(IntValue.ZERO)) > 0) &&
					(start.compareTo(vc.bigFloatValue(IntValue.ZERO)) != 0);

	validParams = validParams &&
			((end.compareTo(start) > 0 && factor.compareTo(vc.bigFloatValue(IntValue.ONE)) > 0) ||
					(end.compareTo(start) < 0 && factor.compareTo(vc.bigFloatValue(IntValue.ONE)) < 0));
	if (!validParams)
	{
		throw new IllegalArgumentException();
	}

	SimpleVector values = Portable.instance().produceSimpleVector();

	boolean endLargerThanStart = end.compareTo(start) > 0;

	BigFloat nr;
	for (nr = start.getCopy();
			(nr.compareTo(end) > 0) != endLargerThanStart;
			nr = nr.multiply(factor))
	{
		values.add(new BigFloatValue(nr));
	}

	return new ValueVariator(values, true);
}

	/**
	 * Set only through the constructors; only the three logarithmic factories pass true.
	 */
	private boolean logarithmic;

	public boolean isLogarithmic()
	{
		return logarithmic;
	}
/**
 * The first and last values are always printed, so length is a target, not a hard cap. Middle
 * values are added while the text so far, the last value, one separator and the brackets still
 * fit. For values printing as 1 to 5 and length 12, this gives "<1; 2; ..; 5>".
 */
public String toString(int length)
{
	if (values.count() < 2)
	{
		// With fewer than two values there is no separate first and last, so the fixed-form
		// version is used.
		return toString();
	}
	String lastElem = values.get(count() - 1).toString();

	String firstElem = values.get(0).toString();
	StringBuffer sb = new StringBuffer("<");
	sb.append(firstElem).append(sep);

	int currentOne;
	for (currentOne = 1; currentOne < count() - 1; currentOne++)
	{
		int possibleLen = (length - sb.length() - lastElem.length());
		possibleLen -= (sep.length() + wrapperLength);
		if (possibleLen <= 0)
		{
			break;
		}
		sb.append(values.get(currentOne)).append(sep);
	}

	// currentOne stops short of the last index only when the loop broke early, and only then is
	// ".." added.
	if (currentOne != count() - 1)
	{
		sb.append("..").append(sep);
	}

	sb.append(lastElem).append(">");
	return sb.toString();
}

public String toString()
  {
     // The form depends on the count alone. With three or more values, the first two and the last
     // are shown around " .. ".
     switch (values.count())
     {
		 case 0:
			 return "<..>";
		 case 1:
			 return new StringBuffer("<")
					 .append(values.get(0).toString())
					 .append(">").toString();
		 case 2:
			 return new StringBuffer("<")
					 .append(values.get(0).toString())
					 .append(sep)
					 .append(values.get(1).toString())
					 .append(" >").toString();
		 default:
			 return new StringBuffer("<")
					 .append(values.get(0).toString())
					 .append(sep)
					 .append(values.get(1).toString())
					 .append(" .. ")
					 .append(values.get(count() - 1).toString())
					 .append(">").toString();
	 }
  }
}
