/*
 * Turns a two-dimensional string array into a bordered, left-aligned iText table, which is drawn
 * either straight into the document or into a section. Both draw methods build a fresh table on
 * each call.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.CustomText;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.Table;

import java.awt.Color;
import java.io.IOException;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Font.FontFactory;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.IChapterPartSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.ICustomReportSource;

public class CustomTable extends ICustomReportSource
    implements IChapterPartSource
{
    /**
     * Passed to Table.setWidth, which iText reads as a percentage of the available width.
     */
    private float width;
    private String[][] data;

    public CustomTable(float width, String[][] data)
    {
        this.width = width;
        this.data = data;
    }
    
    private Table generateTable(FontFactory ff)
        throws BadElementException
    {
        if(data!=null)
        {
            // The column count comes from the first row. Cells are added row by row, and the table
            // wraps to a new row after that many cells; for example, 3 columns and 2 rows make six
            // cells.
            Table tab = new Table(data[0].length);
            tab.setAlignment(Table.ALIGN_LEFT);
            tab.setBorderWidth(1);
            tab.setPadding(1);
            tab.setWidth(width);

            // first column of each row is bold
            for(int i=0; i<data.length; i++)
                if(data[i]!=null)
                    for(int j=0; j<data[i].length; j++)
                        tab.addCell(new Phrase(data[i][j],
                                               ff.produceTimesFont(9, j==0?Font.BOLD:Font.NORMAL, Color.black)));
            return tab;
        }
        else return new Table(1);
    }
    
    public void draw(Document doc, FontFactory ff) 
        throws DocumentException, IOException
    {
        doc.add(generateTable(ff));
    }
    
    public void draw(Section chap, FontFactory ff, Document doc) 
        throws DocumentException, IOException
    {
        chap.add(generateTable(ff));
    }
}
