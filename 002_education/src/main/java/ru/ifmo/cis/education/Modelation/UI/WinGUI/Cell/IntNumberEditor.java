package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueConverter;

/**
 * Integer cells are drawn and edited with the same spinner.
 */
public class IntNumberEditor implements LightEditor, LightRenderer {
    JSpinner spinner = new JSpinner();
    private LightEditorListener listener = null;
    /**
     * True while a value is set from code, so the change listener does not report it as an edit.
     */
    boolean isUpdatedByUs;

    public IntNumberEditor(int min, int max, int step) {
        // The spinner starts at min and steps by step within min..max.
        spinner.setModel(new SpinnerNumberModel(min, min, max, step));
        spinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                if (!isUpdatedByUs)
                    listener.onEndEdit();
            }
        });
    }

    public IntNumberEditor(int min, int max) {
        this(min, max, 1);
    }

    public IntNumberEditor(int min) {
        this(min, Integer.MAX_VALUE, 1);
    }

    public IntNumberEditor() {
        // Defaults: minimum 1, maximum Integer.MAX_VALUE, step 1.
        this(1);
    }

    /**
     * Returns the value contained in the editor.
     *
     * @return the value contained in the editor
     */
    public Object getCellEditorValue() {
        // Returned as a string, for example "5".
        return spinner.getValue().toString();
    }

    public void registerListener(LightEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the spinner set to the given value, used to edit the cell.
     *
     * @param value the value of the cell to be edited
     * @return the component for editing
     */
    public Component getTableCellEditorComponent(Object value) {
        // The flag must be set before setValue and cleared after, or loading a cell would end the
        // edit.
        isUpdatedByUs = true;
        spinner.setValue(vc.intValue((Value) value));
        isUpdatedByUs = false;
        return spinner;
    }

    /**
     * Initialised before any constructor body runs, despite its position.
     */
    private ValueConverter vc = Portable.instance().getValueConverter();

    /**
     * Returns the spinner set to the given value, used to draw the cell.
     */
    public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
        isUpdatedByUs = true;
        spinner.setValue(vc.intValue((Value) value));
        isUpdatedByUs = false;
        return spinner;
    }
}
