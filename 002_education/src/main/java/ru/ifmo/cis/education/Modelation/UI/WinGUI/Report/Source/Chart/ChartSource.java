/*
 * Puts the whole chart of a chart image provider into a report. draw asks the provider for a 500
 * by 500 image and adds it to the section, while drawOn paints the chart straight onto a given
 * graphics area.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chart;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Section;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.ChartImageProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IGraphSource;

public class ChartSource extends IGraphSource
    implements IChapterPartSource
{
    private ChartImageProvider cip;

    public ChartSource(ChartImageProvider cip)
    {
        this.cip = cip;
    }
    
    public void drawOn(Graphics2D g2d, Rectangle2D area) {
        cip.drawOn(g2d, area);
    }
    
    /**
     * The whole chart has no heading of its own, unlike the per-chart source.
     */
    public String getChapterHeader() {
        return null;
    }
    public int getChapterLevel() {
        return 4;
    }
    
    public int getWidth() {
        return 500;
    }
    
    public int getHeight() {
        return 500;
    }
    
    public void draw(Section chap, FontFactory ff, Document doc) 
        throws DocumentException, IOException
    {
        // Image.getInstance parses the returned bytes as an image file; the width and height come
        // from the getters above.
        byte[] img = cip.getImage(getWidth(), getHeight());
        
        chap.add(Image.getInstance(img));
    }
}
