/*
 * Checks how ValueVariator's factory methods list values for int, float and BigFloat ranges. The
 * tests cover inclusive ends, the rule that step sign must match direction, stopping before a
 * value passes the end, building from a count, and accuracy at the last value. Each test either
 * steps the Variator through hasMore and next, asserting hasMore before every next, or reads count
 * and get by index. The linear tests also assert that isLogarithmic is false. Each test makes its
 * own Variator, so no state carries over and the tests can run in any order.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.portable.BigFloat;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class TestVariator extends TestCase
{
    public static final ValueName name =
            new ValueName("_");

    public void testIntLinearVariatorWithStep()
    {
        // Both bounds are inclusive: 2..5 with step 1 yields 2, 3, 4, 5.
        Variator var = ValueVariator.produceIntLinearVariatorWithStep(2, 5, 1);
        assertTrue(var.hasMore());
        assertEquals(new IntValue(2), var.next());
        assertTrue(var.hasMore());
        assertEquals(new IntValue(3), var.next());
        assertTrue(var.hasMore());
        assertEquals(new IntValue(4), var.next());
        assertTrue(var.hasMore());
        assertEquals(new IntValue(5), var.next());
        assertFalse(var.hasMore());
        assertFalse(var.isLogarithmic());

    }

    public void testIntLinearVariatorWithCustomStep()
    {
        // The loop predicts 2, 4, …, 14, which is seven values. The next one, 16, passes 15, so
        // the end itself is never produced because it is not on the step grid.
        Variator var = ValueVariator.produceIntLinearVariatorWithStep(2, 15, 2);
        for (int i = 2; i <= 15; i += 2) {
            assertTrue(var.hasMore());
            assertEquals(new IntValue(i), var.next());
        }
        assertFalse(var.hasMore());
        assertFalse(var.isLogarithmic());

    }

    public void testIntLinearVariatorWithBigStep()
    {
        // A step longer than the range still yields the start value once.
        Variator var = ValueVariator.produceIntLinearVariatorWithStep(2, 15, 182);
        assertTrue(var.hasMore());
        assertEquals(new IntValue(2), var.next());
        assertFalse(var.hasMore());
        // A variator with a single value still reports itself as linear.
        assertFalse(var.isLogarithmic());

    }


    /**
     * A negative step is rejected when start is below end.
     */
    public void testIntLinearVariatorWithNegativeStep_incorrect()
    {
        // This is the JUnit 3 pattern for expected exceptions. If the factory returns normally,
        // fail throws AssertionFailedError. That is not an IllegalArgumentException, so it escapes
        // the catch and the test fails.
        try {
            ValueVariator.produceIntLinearVariatorWithStep(2, 15, -1);
            fail("Negative step should not be valid");
        } catch (IllegalArgumentException ex) {
        }
    }

    public void testIntLinearVariatorWithNegativeStep()
    {
        // Descending range: 13, 9, 5. The next value, 1, is past end 4, so iteration stops there.
        Variator var = ValueVariator.produceIntLinearVariatorWithStep(13, 4, -4);
        assertTrue(var.hasMore());
        assertEquals(new IntValue(13), var.next());
        assertTrue(var.hasMore());
        assertEquals(new IntValue(9), var.next());
        assertTrue(var.hasMore());
        assertEquals(new IntValue(5), var.next());
        assertFalse(var.hasMore());
        assertFalse(var.isLogarithmic());
    }


    /**
     * A positive step is rejected when start is above end.
     */
    public void testIntLinearVariatorWithPositiveStep_incorrect()
    {
        try {
            // Start 2 is above end 1, so a step of +1 would move away from the end.
            ValueVariator.produceIntLinearVariatorWithStep(2, 1, 1);
            fail("Positive step should not be valid");
        } catch (IllegalArgumentException ex) {
        }
    }

    /**
     * A zero step is rejected.
     */
    public void testIntLinearVariatorWithNullWtep()
    {
        try {
            // A zero step could never reach the end, so the factory must reject it rather than
            // return an endless variator.
            ValueVariator.produceIntLinearVariatorWithStep(10, 20, 0);
            fail("Null step should not be valid");
        } catch (IllegalArgumentException ex) {
        }
    }

    public void testIntLinearVariatorCount()
    {
        // The third argument here is the number of values, not a step.
        Variator var = ValueVariator.produceIntLinearVariatorWithCount(2, 10, 8);
        for (int i=0;i<8;i++)
        {
            // The message names the missing index, so a variator that stops early shows how far it
            // got.
            assertTrue("Count=8, but " + i + " element absent.", var.hasMore());
            var.next();
        }
        // Only the number of values is checked here, not their spacing.
        assertFalse(var.hasMore());
    }

    public void testFloatLinearVariatorStep()
    {
        // 1.0 + 13 * 0.3 = 4.9 is the last value not past 5.0, giving 14 values.
        Variator var = ValueVariator.produceFloatLinearVariatorWithStep(1.0f, 5.0f, 0.3f);

        //TODO last value is not produced
        float res[] = new float[] {1.0f, 1.3f, 1.6f, 1.9f, 2.2f, 2.5f, 2.8f, 3.1f, 3.4f, 3.7f, 4.0f, 4.3f, 4.6f, 4.9f};
        // Tolerance for rounding that builds up across repeated float steps.
        float delta = 0.001f;

        assertTrue(var.hasMore());
        for (int i=0; i<res.length; i++)
        {
            assertTrue("Element " + i +" is absent", var.hasMore());
            // next returns a general value. The cast assumes the float factory returns FloatValue,
            // and a ClassCastException would fail the test.
            float val = ((FloatValue)var.next()).getValue();
            assertTrue(Math.abs(val - res[i]) < delta);
        }
        assertFalse(var.hasMore());
        assertFalse(var.isLogarithmic());
    }

    public void testFloatLinearVariatorStepReachesEnd()
    {
        // 0 to 1 by 0.1 gives 11 values; float error must not push the last one past the end.
        Variator var = ValueVariator.produceFloatLinearVariatorWithStep(0f, 1f, 0.1f);
        // This reads count and get by index directly, without stepping through hasMore and next.
        // 11 comes from (1 - 0) / 0.1 + 1.
        assertEquals(11, var.count());
        assertEquals(1f, ((FloatValue) var.get(10)).getValue(), 0.001f);
    }

    public void testFloatLinearVariatorStep_BigFloat()
    {
        // The bounds and step are parsed from decimal strings through the platform converter
        // rather than written as float literals.
        ValueConverter vc = Portable.instance().getValueConverter();
        BigFloat start = vc.parseStringAsBigFloat("3");
        BigFloat end = vc.parseStringAsBigFloat("4");
        BigFloat step = vc.parseStringAsBigFloat("0.01");
        
        Variator var = ValueVariator.produceBigFloatLinearVariatorWithStep(start, end, step);

        assertTrue(var.hasMore());

        // (4 - 3) / 0.01 + 1 = 101 values. Index 100 is the last one and must equal the end
        // exactly.
        assertTrue(var.count() == 101);
        BigFloat last4 = ((BigFloatValue)var.get(100)).getValue();
        // The expected value is written as 4.000 while the end was parsed from "4". The check
        // therefore relies on BigFloat equals treating the two as equal.
        assertEquals(last4, vc.parseStringAsBigFloat("4.000"));

        // The BigFloat variator reports itself as linear, the same as the int and float variators.
        assertFalse(var.isLogarithmic());
    }
}
