/*
 * Implements both heading overloads on top of produceTimesFont and leaves the concrete font
 * creation to subclasses.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font;

import com.lowagie.text.Font;

import java.awt.Color;

public abstract class FontFactoryImpl implements FontFactory {
    /**
     * Creates a new FontFactoryImpl object.
     */
    public FontFactoryImpl() {
    }

    /**
     * Level 1 gives 14 pt bold, 2 gives 13 pt bold and 3 gives 11 pt bold; any other level,
     * including 0 or a negative, falls to 10 pt italic.
     */
    public Font produceHeading(int level, Color color) {
        switch (level) {
        case 1:
            return produceTimesFont(14, Font.BOLD, color);

        case 2:
            return produceTimesFont(13, Font.BOLD, color);

        case 3:
            return produceTimesFont(11, Font.BOLD, color);

        default:
            return produceTimesFont(10, Font.ITALIC, color);
        }
    }

    public Font produceHeading(int level) {
        return produceHeading(level, Color.BLACK);
    }
}
