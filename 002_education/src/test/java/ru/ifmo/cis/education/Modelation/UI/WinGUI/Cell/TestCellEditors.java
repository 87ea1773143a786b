/*
 * Calls two cell editors directly, with the test itself acting as their listener and as the DLRM
 * that names the levels; ended counts the onEndEdit calls.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.Cell;

import java.awt.Color;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.DetalizationLevelTable.DLRM;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

/** Cell editors hand back the edited value and end an edit only when the user does. */
public class TestCellEditors extends TestCase implements LightEditorListener, DLRM {
    private int ended;

    public void testColourEditorKeepsTheEditedCellsColour() {
        ColorEditorRenderer editor = new ColorEditorRenderer();
        editor.registerListener(this);
        // Opening the editor on a second cell must replace the value taken from the first, blue
        // then green.
        editor.getTableCellEditorComponent(Color.blue);
        assertEquals(Color.blue, editor.getCellEditorValue());
        editor.getTableCellEditorComponent(Color.green);
        assertEquals(Color.green, editor.getCellEditorValue());
    }

    public void testOpeningTheLevelEditorDoesNotEndTheEdit() {
        DetalizationLevelEditor editor = new DetalizationLevelEditor(this,
                new ModelDetalizationLevel[] {FigureModel.CUSTOM, FigureModel.CUBE}, true);
        editor.registerListener(this);
        // Building the editor component for a CUBE cell must not fire onEndEdit, and the value
        // read back must be the same CUBE instance.
        editor.getTableCellEditorComponent(new ModelDetalizationLevelCell(false, FigureModel.CUBE));
        assertEquals(0, ended);
        assertSame(FigureModel.CUBE, editor.getCellEditorValue());
    }

    public void onEndEdit() { ended++; }
    public void onCancelEdit() { }
    /**
     * Each level is named by its toString, which is enough for an editor that needs some text per
     * level.
     */
    public String getDetalizationLevel(ModelDetalizationLevel level) { return level.toString(); }
    public String getAutoDetectionItem() { return "auto"; }
    public String getDetalizationLevelFieldName() { return "Level"; }
}
