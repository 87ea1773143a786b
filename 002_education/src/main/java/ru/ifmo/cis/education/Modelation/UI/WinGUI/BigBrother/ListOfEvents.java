/*
 * Shows a table model with a 50-pixel icon column drawn by BBIconCellRenderer, rows 32 pixels
 * high, whole-row selection and no header. The table builds its own scroll pane, and callers add
 * that pane.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.BigBrother;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ListOfEvents extends JTable {
    private JScrollPane ownScrollPane;

    public ListOfEvents(TableModel dm) {
        super(dm);
        getColumnModel().getColumn(0).setMaxWidth(50);
        setRowHeight(32);
        getColumnModel().getColumn(0).setCellRenderer(new BBIconCellRenderer());
        setRowSelectionAllowed(true);
        setColumnSelectionAllowed(false);
        ownScrollPane = new JScrollPane(this);
        // The minimum height is four rows, which is 4 × 32 = 128 pixels.
        ownScrollPane.setMinimumSize(new Dimension(100,4*getRowHeight()));
        setTableHeader(null); 
    }

    public JScrollPane getOwnScrollPane() {
        return ownScrollPane;
    }
}
