/*
 * JUnit checks of BigFloat built through the shared ValueConverter: the unscaled digits kept from
 * text or numbers, float and rounded int views, arithmetic, formatting to a precision, infinity,
 * and hashing across scales.
 */
package ru.ifmo.cis.education.Modelation.portable;

import junit.framework.TestCase;

public class TestBigFloat extends TestCase {
    public void testCreationByParseString() {
        BigFloat f =
                Portable.instance().getValueConverter().parseStringAsBigFloat("1.55");
        // 1.55 keeps two decimals, so unscaled is 155, and the int view rounds it up to 2.
        assertTrue(1.55f == f.getFloatValue());
        assertTrue(155L == f.getUnscaledValue());
        assertTrue(f.getIntValue() == 2);
    }

    public void testCreationByParseFloatValue() {
        // scale(1) fixes one decimal, giving unscaled 34 for 3.4, and the int view is 3.
        BigFloat f =
                Portable.instance().getValueConverter().bigFloatValue(new FloatValue(3.4f)).scale(1);
        assertTrue(3.4f == f.getFloatValue());
        assertTrue(34L == f.getUnscaledValue());
        assertTrue(f.getIntValue() == 3);
    }

    public void testCreationByParseIntValue() {
        BigFloat f =
                Portable.instance().getValueConverter().bigFloatValue(new IntValue(63));
        assertTrue(63f == f.getFloatValue());
        assertTrue(63L == f.getUnscaledValue());
        assertTrue(f.getIntValue() == 63);
    }

    public void testCreationByParseStringValue() {
        BigFloat f =
                Portable.instance().getValueConverter().bigFloatValue(new StringValue("1.3333333"));
        assertNotNull(f);
        f.getFloatValue();

        assertTrue(f.getFloatValue() == 1.3333333f);
        // All seven decimals of the text survive, so unscaled is 13333333.
        assertTrue(13333333L == f.getUnscaledValue());
        assertTrue(1 == f.getIntValue());
    }

    public void testInfinite() {
        ValueConverter vc = Portable.instance().getValueConverter();
        BigFloat f = vc.parseStringAsBigFloat("Infinity");
        assertTrue(f.isInfinite());
        assertTrue(vc.isInfinite(vc.parseBigFloat(f)));
    }

    public void testAdd() {
        ValueConverter vc = Portable.instance().getValueConverter();

        BigFloat f = vc.parseStringAsBigFloat("1.55");
        BigFloat a = vc.parseStringAsBigFloat("0.30");
        // Ten additions of 0.30 give 1.55 + 3.00 = 4.55; the scale stays at two decimals, so
        // unscaled is 455 and the int view rounds to 5.
        for (int i = 0; i < 10; i++) {
            f = f.add(a);
        }

        assertTrue(f.getUnscaledValue() == 455);
        assertTrue(f.getFloatValue() == 4.55f);
        assertTrue(f.getIntValue() == 5);
    }

    public void testPrec() {
        ValueConverter vc = Portable.instance().getValueConverter();
        BigFloat f = vc.parseStringAsBigFloat("5.336");

        // asString(n) rounds to n decimals: 5.336 gives 5.3 and 5.34; a negative n acts like 0,
        // and an n beyond the stored digits adds no padding.
        junit.framework.Assert.assertEquals("5", f.asString(0));
        junit.framework.Assert.assertEquals("5", f.asString(-1));
        junit.framework.Assert.assertEquals("5.3", f.asString(1));
        junit.framework.Assert.assertEquals("5.34", f.asString(2));
        junit.framework.Assert.assertEquals("5.336", f.asString(3));
        junit.framework.Assert.assertEquals("5.336", f.asString(4));
    }

    public void testDivide() {
        ValueConverter vc = Portable.instance().getValueConverter();
        BigFloat f = vc.parseStringAsBigFloat("5.55555");
        BigFloat d = vc.parseStringAsBigFloat("1.11111");
        BigFloat r5 = vc.bigFloatValue(new IntValue(5));
        // 5.55555 / 1.11111 is exactly 5, and multiplying back restores the dividend.
        assertEquals(r5, f.divide(d));
        assertEquals(f, f.divide(d).multiply(d));
    }

    public void testDivideByZero() {
        ValueConverter vc = Portable.instance().getValueConverter();

        BigFloat f = vc.parseStringAsBigFloat("5.55555");
        BigFloat z = vc.bigFloatValue(new IntValue(0));
        // A nonzero value over zero is infinite, infinity over a finite value stays infinite, and
        // infinity over infinity is not infinite.
        BigFloat inf = f.divide(z);    // 5.55555/0
        assertTrue(vc.isInfinite(vc.parseBigFloat(inf)));
        assertTrue(vc.isInfinite(vc.parseBigFloat(inf.divide(f))));
        assertFalse(vc.isInfinite(vc.parseBigFloat(inf.divide(inf))));
    }

    public void testEqualValuesOfOtherScaleAreOneKey() {
        ValueConverter vc = Portable.instance().getValueConverter();
        // 2.0 and 2.00 are equal, so a hash set finds the one by the other.
        java.util.HashSet set = new java.util.HashSet();
        // The set looks up by hashCode before equals, so this also checks that hashCode ignores
        // scale.
        set.add(vc.parseStringAsBigFloat("2.0"));
        assertTrue(set.contains(vc.parseStringAsBigFloat("2.00")));
    }
}
