/*
 * Base for a source made of other sources, walked in order with reset, hasNext and next. It
 * dispatches to visitGroup.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source;

public abstract class ISourcesGroupSource implements IReportSource {
    public final void acceptVisitor(IReportSourceVisitor visitor) {
        visitor.visitGroup(this);
    }

    public abstract void reset();

    public abstract boolean hasNext();

    public abstract IReportSource next();

}
