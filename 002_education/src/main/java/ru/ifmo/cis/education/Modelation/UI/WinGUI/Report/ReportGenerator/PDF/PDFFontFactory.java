/*
 * Supplies iText fonts for PDF reports from the Times and Courier font files named by a PDFGenRM.
 * Each file is loaded twice at construction, once with the encoding from the PDFGenRM and once as
 * UTF-8. The produce methods build fonts only on the first pair, and translateToUTF later moves
 * such a font onto the matching UTF-8 base.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.ReportGenerator.PDF;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

import java.awt.Color;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactoryImpl;

public class PDFFontFactory extends FontFactoryImpl {
    private BaseFont times;
    private BaseFont courier;
    private BaseFont utimes;
    private BaseFont ucourier;
    private PDFGenRM rm;

    /**
     * Creates a new PDFFontFactory object.
     */
    public PDFFontFactory(PDFGenRM rm) throws DocumentException, IOException {
        this.rm = rm;
        // The third argument asks iText to embed the font; load failures propagate as
        // DocumentException or IOException to whoever constructs the factory.
        times = BaseFont.createFont(rm.getTimesFontURL(), rm.getEncoding(), true);
        courier = BaseFont.createFont(rm.getCourierFontURL(), rm.getEncoding(), true);
        utimes = BaseFont.createFont(rm.getTimesFontURL(), "UTF-8", true);
        ucourier = BaseFont.createFont(rm.getCourierFontURL(), "UTF-8", true);
    }

    public Font translateToUTF(Font nonUTFFont) {
        BaseFont base = nonUTFFont.getBaseFont();
        // The check is by reference, so only fonts built on this instance's times base go to
        // utimes. Every other base, Courier or foreign, becomes ucourier, with size, style and
        // colour kept.
        if (base == times) {
            return new Font(utimes, nonUTFFont.getSize(), nonUTFFont.getStyle(),
                            nonUTFFont.getColor());
        } else {
            return new Font(ucourier, nonUTFFont.getSize(), nonUTFFont.getStyle(),
                            nonUTFFont.getColor());
        }
    }

    public Font produceTimesFont(float size, int style, Color color) {
        return new Font(times, size, style, color);
    }

    public Font produceTimesFont(float size, int style) {
        return new Font(times, size, style);
    }

    public Font produceTimesFont(float size) {
        return new Font(times, size);
    }

    public Font produceCourierFont(float size, int style, Color color) {
        return new Font(courier, size, style, color);
    }

    public Font produceCourierFont(float size, int style) {
        return new Font(courier, size, style);
    }

    public Font produceCourierFont(float size) {
        return new Font(courier, size);
    }
}
