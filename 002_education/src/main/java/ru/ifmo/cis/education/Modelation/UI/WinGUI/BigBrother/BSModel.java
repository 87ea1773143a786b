/*
 * Table model for debug output, kept as a mixed list of plain strings and ThrownException
 * wrappers. Column 0 returns the raw object so the icon renderer can tell strings from exceptions.
 * Column 1 shows a one-line summary, and getEvent returns the full text, which is a printed stack
 * trace for exceptions. Like the event table, it reports one placeholder row when empty.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class BSModel extends AbstractTableModel
{
    /**
     * Holds String or ThrownException entries in arrival order.
     */
    private Vector debugEvents = new Vector();

    public int getRowCount() {
        return Math.max(debugEvents.size(), 1);
    }

    public int getColumnCount() {
        return COL_COUNT;
    }

    private static int COL_PICT = 0;
    private static int COL_TEXT = 1;
    private static int COL_COUNT = 2;

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Returns null on the empty placeholder row, which the renderer shows with the information
        // icon.
        if(columnIndex == COL_PICT)
            return debugEvents.size() != 0  ? debugEvents.get(rowIndex) :  null;

        if(debugEvents.size() != 0)
        {
            Object dbg = debugEvents.get(rowIndex);
            String msg;
            if(dbg instanceof ThrownException)
            {
            	// An exception is summarised only by the class name of the wrapped exception, for
            	// example java.lang.NullPointerException.
            	msg =  ((ThrownException)dbg).getThrownOne().getClass().getCanonicalName(); 
            }
            else
            	msg = dbg.toString();
            // Only the first line of a multi-line message is shown in the table.
            StringTokenizer st = new StringTokenizer(msg, "\n");
            return st.hasMoreTokens() ? st.nextToken() : "";
        }
        else
            return "No debug events";
    }

    public String getEvent(int rowIndex)
    {
        // Invalid indices, including -1, return the placeholder text rather than throwing.
        if( (0 <= rowIndex) && (rowIndex < debugEvents.size()))
        {
        	Object dbg = debugEvents.get(rowIndex);
        	String msg;
        	if(dbg instanceof ThrownException)
        	{
        		
        		StringWriter sw = new StringWriter();
        		PrintWriter pw = new PrintWriter(sw);
        		
        		Exception ex = ((ThrownException)dbg).getThrownOne(); 
        		// The full trace is printed into an in-memory writer and returned as one
        		// multi-line string.
        		ex.printStackTrace(pw);
        		pw.close();
        		
        		msg = sw.toString();
        	}
        	else
        		msg = dbg.toString();
        		
            return msg;
        }
        else
            return "No debug events";
    }

    public void addDebugMessage(String smth)
    {
        debugEvents.add(smth);
        fireTableDataChanged();
    }

    public void addThrownException(ThrownException ex)
    {
        debugEvents.add(ex);
        fireTableDataChanged();
    }

    public void clearEvents()
    {
        debugEvents.clear();
        fireTableDataChanged();
    }

}
