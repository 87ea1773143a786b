/*
 * Builds each kind of numeric variation panel against a results table that already varies the
 * Figure model's side count. It checks that the panel's fields start out showing that table's
 * variator. setUp loads the custom Figure model into the shared source, and varying wraps that
 * source in a table provider reset to a given variator. fields then pulls the text fields and
 * radio buttons out of the panel's component for the side count, in layout order. The test class
 * itself serves as the panels' resource manager.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.GraphTable.PlainTableProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.ModelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelSourceProvider;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.BigFloatVariationPanel.BigFloatPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.FloatVariationPanel.FloatPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.IntVariationPanel.IntPanel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.VariationPanel.NumPanel.NumPanelRM;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;

/** Variation panels built while the results table already varies a Figure attribute. */
public class TestNumPanels extends TestCase implements NumPanelRM {
    private static final ModelPath SIDES = new AttributePath(FigureModel.SIDE_COUNT);
    /**
     * An instance field, and JUnit 3 makes a new test object for each test method, so each test
     * starts with its own provider, filled by setUp.
     */
    private ModelSourceProvider source = new ModelSourceProvider();

    protected void setUp() {
        source.setSource(FigureModel.produceFigureModel(), FigureModel.CUSTOM);
    }

    /**
     * The provider varies SIDES with the given variator; a panel built from it is expected to read
     * that variator back into its fields.
     */
    private PlainTableProvider varying(Variator variator) {
        PlainTableProvider provider = new PlainTableProvider(source, new SubmodelSourceProvider(source, FigureModel.FIGURE_SIDE));
        provider.reset(SIDES, variator, true);
        return provider;
    }

    /** The panel's fields and buttons in the order from, to, step, factor, step button, factor button, example. */
    private static List fields(LightVariationPanel panel) {
        List found = new ArrayList();
        // Only direct children of the side count's component are scanned, so a field inside a
        // nested container is not collected and would shift the indexes the tests use.
        Component[] children = ((Container) panel.getVariationComponent(SIDES)).getComponents();
        for (int i = 0; i < children.length; i++)
            if (children[i] instanceof JTextField || children[i] instanceof JRadioButton)
                found.add(children[i]);
        return found;
    }

    /**
     * Casts the nr-th entry to a text field, so an index that lands on a radio button throws
     * ClassCastException.
     */
    private static String text(List fields, int nr) {
        return ((JTextField) fields.get(nr)).getText();
    }

    public void testIntPanelShowsTheTablesVariator() {
        // Logarithmic variator from 2 to 10 with factor 1.5: the panel must show from 2 and to 7
        // rather than 10, factor 1.5 at index 3, and the factor button at index 5 selected instead
        // of the step one.
        IntPanel panel = new IntPanel(source, varying(ValueVariator.produceIntLogarithmicVariatorWithFactor(2, 10, 1.5f)), this);
        List fields = fields(panel);
        assertEquals("2", text(fields, 0));
        assertEquals("7", text(fields, 1));
        assertEquals("1.5", text(fields, 3));
        assertFalse(panel.isStepUsed());
        assertTrue(((JRadioButton) fields.get(5)).isSelected());
        // A linear start of 0 is checked on its own, because a zero lower bound must still appear
        // in the from field.
        IntPanel fromZero = new IntPanel(source, varying(ValueVariator.produceIntLinearVariatorWithStep(0, 4, 1)), this);
        assertEquals("0", text(fields(fromZero), 0));
    }

    public void testFloatPanelsShowATwoValueVariator() {
        // Step 2 from 3 to 5 gives the two values 3 and 5; the big float panel and the plain float
        // panel both print them with one decimal, as 5.0 and 2.0.
        BigFloatPanel panel = new BigFloatPanel(source, varying(ValueVariator.produceBigFloatLinearVariatorWithStep(3f, 5f, 2f)), this);
        List fields = fields(panel);
        assertEquals("5.0", text(fields, 1));
        assertEquals("2.0", text(fields, 2));
        FloatPanel floats = new FloatPanel(source, varying(ValueVariator.produceFloatLinearVariatorWithStep(3f, 5f, 2f)), this);
        assertEquals("2.0", text(fields(floats), 2));
    }

    /**
     * NumPanelRM texts and colours for the panels; the icon is null, so the panels get no warning
     * icon.
     */
    public String getIntPanelFromText() { return "From"; }
    public String getIntPanelToText() { return "To"; }
    public String getIntPanelFactorText() { return "Factor"; }
    public String getIntPanelStepText() { return "Step"; }
    public String getIntPanelExampleText() { return "Values"; }
    public Color getIntPanelErrorValueBGColor() { return Color.pink; }
    public Color getIntPanelErrorValueFGColor() { return Color.red; }
    public Color getIntPanelValidValueBGColor() { return Color.white; }
    public Color getIntPanelValidValueFGColor() { return Color.black; }
    public Icon getIntPanelSomethingWrongIcon() { return null; }
    public String getIntPanelInvalidValuesMessage() { return "Invalid"; }
    public String getIntPanelDoItButtonTitle() { return "Vary"; }
}
