package ru.ifmo.cis.education.Modelation.portable;

import junit.framework.TestCase;

public class TestIntValue extends TestCase {
    public void testEqualValuesAreOneKey() {
        // Two IntValues of 7 are equal, so a hash map finds the entry of the one by the other.
        java.util.HashMap map = new java.util.HashMap();
        map.put(new IntValue(7), "seven");
        assertEquals("seven", map.get(new IntValue(7)));
    }
}
