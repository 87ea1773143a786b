/*
 * Supplies the fonts used for RTF output. Times or Courier is requested by name from iText's
 * FontFactory at the given size, and optionally with a style and color; the shorter overloads
 * leave style and color to FontFactory's defaults. translateToUTF returns the font it is given.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.RTF;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;

import java.awt.Color;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactoryImpl;

public class RTFFontFactory extends FontFactoryImpl {

    /**
     * Any font handed to this factory passes through with no conversion.
     */
    public Font translateToUTF(Font nonUTFFont) {
        return nonUTFFont;
    }

    public Font produceTimesFont(float size, int style, Color color) {
        return FontFactory.getFont("Times", size, style, color);
    }

    public Font produceTimesFont(float size, int style) {
        return FontFactory.getFont("Times", size, style);
    }

    public Font produceTimesFont(float size) {
        return FontFactory.getFont("Times", size);
    }

    public Font produceCourierFont(float size, int style, Color color) {
        return FontFactory.getFont("Courier", size, style, color);
    }

    public Font produceCourierFont(float size, int style) {
        return FontFactory.getFont("Courier", size, style);
    }

    public Font produceCourierFont(float size) {
        return FontFactory.getFont("Courier", size);
    }

}
