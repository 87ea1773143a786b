package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLRM;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

/**
 * Combo box editor choosing one of the given detalization levels or, optionally, automatic
 * detection.
 */
public class DetalizationLevelEditor implements LightEditor {
    JComboBox box;
    DLRM RM;
    private ModelDetalizationLevel[] levels;
    private LightEditorListener listener = null;
    /**
     * True while the selection is set from code, so the action listener does not report it as an
     * edit.
     */
    boolean isUpdatedByUs;

    public DetalizationLevelEditor(DLRM rm, ModelDetalizationLevel[] levels, boolean couldBeAuto) {
        this.RM = rm;
        this.levels = levels;
        box = new JComboBox();
        // Items are added in array order, so a combo index equals the index into levels; the auto
        // item, if any, comes last.
        for (int i = 0; i < levels.length; i++) {
            box.addItem(RM.getDetalizationLevel(levels[i]));
        }
        if (couldBeAuto) {
            box.addItem(RM.getAutoDetectionItem());
        }
        box.setEditable(false);
        box.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (listener != null && !isUpdatedByUs)
                    listener.onEndEdit();
            }
        });
    }

    /**
     * Returns the swing component that will be used to edit the value of the cell.
     *
     * @param value the value of the cell to be edited
     * @return the component for editing
     */
    public Component getTableCellEditorComponent(Object value) {
        //this is a private cell that describes level of detalization
        ModelDetalizationLevel lev = ((ModelDetalizationLevelCell) value).getNonAutoLevel();
        // A null non-auto level means automatic detection is selected. Setting the selection
        // fires an action event, which must not end the edit that is just starting.
        isUpdatedByUs = true;
        if (lev != null) {
            box.setSelectedItem(RM.getDetalizationLevel(lev));
        } else {
            box.setSelectedItem(RM.getAutoDetectionItem());
        }
        isUpdatedByUs = false;
        return box;
    }

    /**
     * Returns the value contained in the editor.
     *
     * @return the value contained in the editor
     */
    public Object getCellEditorValue() {
        // Indexes past the levels belong to the auto item; null stands for automatic selection.
        if (box.getSelectedIndex() < levels.length)
            return levels[box.getSelectedIndex()];
        else
            return null; //marker for automatic selection
    }

    public void registerListener(LightEditorListener listener) {
        this.listener = listener;
    }
}
