/*
 * Unit tests for the integer and float adjusters. Each builds an adjuster with two bounds, passes
 * a start, a step or factor, and an end, and checks the returned trio in that order. The cases
 * cover values already inside the bounds, clamping, a step or factor too big or too small for the
 * range, and a start above the end.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.FloatAdjuster;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.IntAdjuster;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectTrio;
import ru.ifmo.cis.education.Modelation.portable.Portable;

public class TestAdjuster extends TestCase
{
    public void testAdjusterStep()
    {
        // Only the end exceeds the bounds, so 25 is clamped to 20 while start and step stay.
        ValueAdjuster va = new IntAdjuster(5, 20);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(5), new IntValue(5),
                new IntValue(25));

        assertEquals(ot.first(), new IntValue(5));
        assertEquals(ot.second(), new IntValue(5));
        assertEquals(ot.third(), new IntValue(20));
    }

    public void testAdjusterStep_nochanges()
    {
        // Bounds 5 to 30 already contain 5 through 25, so the trio comes back unchanged.
        ValueAdjuster va = new IntAdjuster(5, 30);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(5), new IntValue(5),
                new IntValue(25));

        assertEquals(ot.first(), new IntValue(5));
        assertEquals(ot.second(), new IntValue(5));
        assertEquals(ot.third(), new IntValue(25));
    }

    public void testAdjusterStep_bothBounds()
    {
        // Both ends lie outside 10 to 20: the start rises from 5 to 10 and the end falls from 25
        // to 20.
        ValueAdjuster va = new IntAdjuster(10, 20);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(5), new IntValue(5),
                new IntValue(25));

        assertEquals(ot.first(), new IntValue(10));
        assertEquals(ot.second(), new IntValue(5));
        assertEquals(ot.third(), new IntValue(20));
    }

    public void testAdjusterStep_outOfBounds()
    {
        // Start 17 lies inside the bounds yet moves down to 15, leaving 20 − 15 = 5, one whole
        // step, up to the clamped end.
        ValueAdjuster va = new IntAdjuster(10, 20);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(17), new IntValue(5),
                new IntValue(25));

        assertEquals(ot.first(), new IntValue(15));
        assertEquals(ot.second(), new IntValue(5));
        assertEquals(ot.third(), new IntValue(20));
    }

    public void testAdjusterStep_stepIsBig()
    {
        // A step of 20 is larger than the whole 10-to-20 span, so it shrinks to 10.
        ValueAdjuster va = new IntAdjuster(10, 20);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(5), new IntValue(20),
                new IntValue(25));

        assertEquals(ot.first(), new IntValue(10));
        assertEquals(ot.second(), new IntValue(10));
        assertEquals(ot.third(), new IntValue(20));
    }

    public void testAdjusterStep_stepIsSmall()
    {
        // The range 16 to 19 is narrower than the step of 5, so it widens to 15 to 20, exactly one
        // step.
        ValueAdjuster va = new IntAdjuster(10, 20);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(16), new IntValue(5),
                new IntValue(19));

        assertEquals(ot.first(), new IntValue(15));
        assertEquals(ot.second(), new IntValue(5));
        assertEquals(ot.third(), new IntValue(20));
    }

    public void testAdjusterStep_inverted()
    {
        // Start 19 lies above end 13; the result spans all of 10 to 20 and cuts step 15 down to
        // the span of 10.
        ValueAdjuster va = new IntAdjuster(10, 20);
        ObjectTrio ot = va.adjustValuesStep(new IntValue(19), new IntValue(15),
                new IntValue(13));

        assertEquals(ot.first(), new IntValue(10));
        assertEquals(ot.second(), new IntValue(10));
        assertEquals(ot.third(), new IntValue(20));
    }

    public void testAdjusterFactor()
    {
        // 10 times factor 10 reaches 100 exactly, so nothing changes.
        ValueAdjuster va = new IntAdjuster(10, 100);
        ObjectTrio ot = va.adjustValuesFactor(new IntValue(10),
                new FloatValue(10), new IntValue(100));

        assertEquals(ot.first(), new IntValue(10));
        assertEquals(ot.second(), new FloatValue(10));
        assertEquals(ot.third(), new IntValue(100));
    }

    public void testAdjusterFactor_outOfBounds()
    {
        // Start 5 and end 125 are clamped to 10 and 100, although 10 × 5 × 5 = 250 does not land
        // on 100; the factor is kept.
        ValueAdjuster va = new IntAdjuster(10, 100);
        ObjectTrio ot = va.adjustValuesFactor(new IntValue(5),
                new FloatValue(5), new IntValue(125));

        assertEquals(ot.first(), new IntValue(10));
        assertEquals(ot.second(), new FloatValue(5));
        assertEquals(ot.third(), new IntValue(100));
    }

    public void testAdjusterFactor_factorIsSmall()
    {
        // The ratio 99 / 33 = 3 is below factor 5, so the range becomes 20 to 100, where 20 × 5 =
        // 100.
        ValueAdjuster va = new IntAdjuster(10, 100);
        ObjectTrio ot = va.adjustValuesFactor(new IntValue(33),
                new FloatValue(5), new IntValue(99));

        assertEquals(ot.first(), new IntValue(20));
        assertEquals(ot.second(), new FloatValue(5));
        assertEquals(ot.third(), new IntValue(100));
    }

    public void testAdjusterFactor_inverted()
    {
        // With start 99 above end 33, the old end becomes the start and the end rises to the bound
        // 100.
        ValueAdjuster va = new IntAdjuster(10, 100);
        ObjectTrio ot = va.adjustValuesFactor(new IntValue(99),
                new FloatValue(3), new IntValue(33));

        assertEquals(ot.first(), new IntValue(33));
        assertEquals(ot.second(), new FloatValue(3));
        assertEquals(ot.third(), new IntValue(100));
    }

    //float
    public void testAdjusterStep_float()
    {
        // Float bounds clamp both sides: start 5 rises to 5.3 and end 25 falls to 20.4.
        ValueAdjuster va = new FloatAdjuster(5.3f, 20.4f);
        ObjectTrio ot = va.adjustValuesStep(new FloatValue(5),
                new FloatValue(5), new FloatValue(25));

        // Putting the expected FloatValue first routes these checks to the float helpers at the
        // end of the class.
        assertEquals(new FloatValue(5.3f), ot.first());
        assertEquals(new FloatValue(5), ot.second());
        assertEquals(new FloatValue(20.4f), ot.third());
    }

    public void testAdjusterStep_float_smallStep()
    {
        // The range 15.2 to 15.3 is narrower than step 5.3, so it becomes 15.1 to 20.4, a
        // difference of one step.
        ValueAdjuster va = new FloatAdjuster(5.3f, 20.4f);
        ObjectTrio ot = va.adjustValuesStep(new FloatValue(15.2f),
                new FloatValue(5.3f), new FloatValue(15.3f));

        assertEquals(new FloatValue(15.1f), ot.first());
        assertEquals(new FloatValue(5.3f), ot.second());
        assertEquals(new FloatValue(20.4f), ot.third());
    }

    //helpers
    private void assertEquals(FloatValue val, Object obj)
    {
        // The cast makes this call resolve to the two-FloatValue helper instead of recursing here;
        // a non-float element fails with ClassCastException.
        assertEquals(val, (FloatValue) obj);
    }

    private void assertEquals(FloatValue v1, FloatValue v2)
    {
        // Float equality is decided by the value converter from Portable rather than by
        // FloatValue.equals.
        assertTrue(Portable.instance().getValueConverter().areEquals4(v1, v2));
    }
}
