package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Component;

public interface LightEditor {

    /**
     * Returns the component used to edit the given cell value.
     *
     * @param   value  the value of the cell to be edited
     * @return  the component for editing
     */
    Component getTableCellEditorComponent(Object value);

    /**
     * Returns the value contained in the editor.
     * @return the value contained in the editor
     */
    Object getCellEditorValue();

    /**
     * Sets the listener that is told when editing ends or is cancelled.
     */
    void registerListener(LightEditorListener listener);
}
