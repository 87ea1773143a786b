/*
 * Renders a chart, whole or one graph at a time, onto a Graphics2D or into encoded image bytes.
 * Graphs are numbered from 0 to getGraphsCount()-1, and getNameOfGraph gives each one's title.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

public interface ChartImageProvider {
    public void drawOn(Graphics2D g2d, Rectangle2D area);
    public int getGraphsCount();
    public void drawOneGraphOn(int nr,Graphics2D g2d, Rectangle2D area);
    public String getNameOfGraph(int nr);
    public byte[] getImage(int width, int height)throws IOException;
    public byte[] getOneImage(int serie, int width, int height)throws IOException;
}
