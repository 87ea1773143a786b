/*
 * Draws a detalization level cell. In auto mode, the level is turned into its display item through
 * DLRM and drawn as text by the superclass. Otherwise, it is shown in a combo box that holds only
 * that item.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.RenderingRM;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLRM;

public class DetalizationLevelRenderer extends DefaultValueRenderer {

    private DLRM valueManager;
    private boolean isAuto;
    private JComboBox box = new JComboBox();

    public DetalizationLevelRenderer(RenderingRM resourceManager, DLRM valueManager, boolean auto) {
        super(resourceManager);
        this.isAuto = auto;
        this.valueManager = valueManager;
    }

    public JComponent getCellRenderer(Object value, boolean isInSelectedRow, boolean isSelectedCell, boolean isValidValue) {
        if (isAuto) {
            // The value is cast to ModelDetalizationLevelCell, so any other type fails here.
            return super.getCellRenderer(valueManager.getDetalizationLevel(((ModelDetalizationLevelCell) value).getLevel()), isInSelectedRow, isSelectedCell, isValidValue);
        } else {
            // Old items are removed first, so the box holds only the current level at index 0.
            box.removeAllItems();
            box.addItem(valueManager.getDetalizationLevel(((ModelDetalizationLevelCell) value).getLevel()));
            box.setSelectedIndex(0);
            return box;
        }
    }

}
