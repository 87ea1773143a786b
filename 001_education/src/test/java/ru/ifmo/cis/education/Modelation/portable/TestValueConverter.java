/*
 * Checks that parseString picks the value type from text: a decimal point gives FloatValue, plain
 * digits IntValue, and other text StringValue.
 */
package ru.ifmo.cis.education.Modelation.portable;

import junit.framework.TestCase;

public class TestValueConverter extends TestCase {
    public void testParseString() {
        ValueConverter vc = Portable.instance().getValueConverter();

        Value val1 = vc.parseString("1.0");
        assertTrue(val1 instanceof FloatValue);
        Value val2 = vc.parseString("1");
        assertTrue(val2 instanceof IntValue);
        Value val3 = vc.parseString("n/c");
        assertTrue(val3 instanceof StringValue);
    }
}
