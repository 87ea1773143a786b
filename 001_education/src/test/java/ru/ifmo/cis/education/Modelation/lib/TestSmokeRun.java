package ru.ifmo.cis.education.Modelation.lib;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class TestSmokeRun extends TestCase {

    /**
     * SmokeTest.main throws IllegalStateException unless MockModel refuses a second session; after
     * DZ := 5 the cube gives volume 125 and area 150.
     */
    public void testSingleSessionAndCubeResults() {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            SmokeTest.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String after = buf.toString().replace("\r", "").split("After calculation:\n")[1];
        assertTrue(after, after.startsWith("DX := 5\nDY := 5\nDZ := 5\nVolume := 125\nArea := 150\n"));
    }
}
