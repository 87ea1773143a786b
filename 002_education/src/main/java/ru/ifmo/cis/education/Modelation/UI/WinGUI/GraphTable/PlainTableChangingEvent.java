/*
 * An immutable change notice passed as the Observer argument of an IPlainTableSource.
 * GraphShowingPane rebuilds on reset and graph-info events, and it counts column-added events to
 * decide when to refresh.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable;

public class PlainTableChangingEvent {
    private boolean columnAdded, reseted, onGraphInfoChanged;
    /**
     * Private, so only the three factories below create events, and each factory sets exactly one
     * of the three flags.
     */
    private PlainTableChangingEvent(boolean columnAdded,boolean reseted, boolean onGraphInfoChanged){
        this.onGraphInfoChanged=onGraphInfoChanged;
        this.columnAdded=columnAdded;
        this.reseted=reseted;
    }

    static public PlainTableChangingEvent onColumnAdding(){
        return new PlainTableChangingEvent(true, false, false);
    }

    static public PlainTableChangingEvent onReset(){
        return new PlainTableChangingEvent(false, true, false);
    }
    static public PlainTableChangingEvent onGraphInfoChanged(){
        return new PlainTableChangingEvent(false, false, true);
    }

    public boolean isColumnAdded() {
        return columnAdded;
    }

    public boolean isReseted() {
        return reseted;
    }

    public boolean isOnGraphInfoChanged() {
        return onGraphInfoChanged;
    }
}
