/*
 * Base for sources that paint onto a Graphics2D region. They also report a chapter header, a
 * chapter level, a width and a height, and they dispatch to visitGraph.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public abstract class IGraphSource implements IReportSource {
    public final void acceptVisitor(IReportSourceVisitor visitor) {
        visitor.visitGraph(this);
    }

    public abstract void drawOn(Graphics2D g, Rectangle2D zone);

    public abstract String getChapterHeader();

    public abstract int getChapterLevel();

    public abstract int getWidth();

    public abstract int getHeight();

}
