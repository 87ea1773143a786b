/*
 * One visit method for each kind of report source. A generator implements this to choose how each
 * kind is rendered.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.Chapter.ChapterSource;

public interface IReportSourceVisitor {
    public void visitCustom(ICustomReportSource source);

    public void visitGraph(IGraphSource source);

    public void visitGroup(ISourcesGroupSource source);

    public void visitChapter(ChapterSource source);
}
