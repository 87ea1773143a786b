/*
 * Declares how report code obtains fonts: Times and Courier at a size with optional style and
 * colour, heading fonts by level, and conversion of a font to a UTF-8 variant.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font;

import com.lowagie.text.Font;

import java.awt.Color;

public interface FontFactory {
    Font produceTimesFont(float size, int style, Color color);

    Font produceTimesFont(float size, int style);

    Font produceTimesFont(float size);

    Font produceCourierFont(float size, int style, Color color);

    Font produceCourierFont(float size, int style);

    Font produceCourierFont(float size);

    Font translateToUTF(Font font);

    Font produceHeading(int level, Color color);

    Font produceHeading(int level);
}
