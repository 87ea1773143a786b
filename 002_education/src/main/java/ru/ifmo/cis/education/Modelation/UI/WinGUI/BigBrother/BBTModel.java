/*
 * Holds the BigBrother event list as a two-column table. Column 0 returns the event object for the
 * icon renderer, and column 1 returns the first line of its localized text. Every addEvent or
 * clearTable call fires a full data-changed notification. When the list is empty the table still
 * reports one placeholder row, so getEventAndMessage checks its index and returns an empty pair
 * for that row.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.IModelLibEvent;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

public class BBTModel extends AbstractTableModel
{
    /**
     * Each element is an ObjectPair of the event and its text, kept in arrival order.
     */
    private Vector events = new Vector();

    public int getRowCount() {
        // Never less than one row, so an empty list still shows the placeholder row.
        return Math.max(events.size(), 1);
    }

    public int getColumnCount() {
        return COL_COUNT;
    }

    private static int COL_PICT = 0;
    private static int COL_TEXT = 1;
    private static int COL_COUNT = 2;

    public Object getValueAt(int rowIndex, int columnIndex) {
        if(events.size() > 0)
        {
            ObjectPair op = (ObjectPair) events.get(rowIndex);
            if(columnIndex == COL_TEXT)
            {
                String msg = (String)op.second();
                // Only the text before the first newline is shown, so "Bad value\nat step 3" shows
                // as "Bad value"; a null text becomes an empty string.
                StringTokenizer st = new StringTokenizer(msg == null ? "" : msg, "\n");
                return st.hasMoreTokens() ? st.nextToken() : "";
            }
            else
                return op.first();
        }
        else
        {
            // Placeholder row: the text column says there are no events, and null in the icon
            // column selects the information icon.
            return columnIndex == COL_TEXT ? "No events" : null;
        }
    }

    public ObjectPair getEventAndMessage(int rowIndex)
    {
        // Any out-of-range index, such as -1 or the placeholder row of an empty list, yields a
        // pair of two nulls instead of throwing.
        if((events.size() > 0) && (0 <= rowIndex) && (rowIndex < events.size()))
        {
            return (ObjectPair)events.get(rowIndex);
        }
        else
            return new ObjectPair(null, null);
    }

    public void clearTable()
    {
        events.clear();
        fireTableDataChanged();
    }

    public void addEvent(IModelLibEvent event, String evText)
    {
        events.add(new ObjectPair(event, evText));
        fireTableDataChanged();
    }

    public int eventCount()
    {
        return events.size();
    }

    public Class getColumnClass(int columnIndex) {
        if(columnIndex == COL_TEXT)
            return String.class;
        else
            return IModelLibEvent.class;
    }
}
