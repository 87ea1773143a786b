/*
 * Runs the full view, define and calculate scenario on a figure for several data sets. A CUSTOM
 * session sets the side count, and each side item in the resulting submodel collection gets its
 * own width and height through its own session. Each side is calculated, the collection is closed,
 * and then the figure is calculated. The figure's AREA is compared with the expected value stored
 * at the same index in ResultSet. DataSet and ResultSet are parallel arrays indexed by the test
 * number passed to performTest_custom.
 */
package ru.ifmo.cis.education.Modelation.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.StringValue;
import ru.ifmo.cis.education.Modelation.portable.Value;

public class TestScenarion extends TestCase {

    /**
     * Each row holds the side count as an IntValue and an array with one {width, height} pair per
     * side. The pair array must have at least as many entries as the side count, because the loop
     * reads entry i-1 for every item up to collection.count(). The third row holds 100 pairs: one
     * block of ten pairs repeated ten times. Its heights mix FloatValue and StringValue.
     */
    Object[][] DataSet = {
    /*
     * Первый уровень должен соотвествовать типу и размеру массива
     * значений параметров (скалярным и подмоделям)
     * Второй уровень - внутренности
     */
        { new IntValue(1), new Object[] {
                new Object[] { new IntValue(2), new IntValue(2) },
            } },

        { new IntValue(2), new Object[] {
                new Object[]{ new IntValue(1), new IntValue(2) },
                new Object[]{ new IntValue(3), new IntValue(4) },
            } },
            {new IntValue(100), new Object[] {
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
                new Object[]{ new IntValue(12), new FloatValue(42.0f)},
                new Object[]{ new IntValue(42), new FloatValue(2.2f)},
                new Object[]{ new IntValue(32), new FloatValue(3.3f)},
                new Object[]{ new IntValue(13), new FloatValue(4.2f)},
                new Object[]{ new IntValue(1), new FloatValue(4.0002f)},
                new Object[]{ new IntValue(122), new FloatValue(0.42f)},
                new Object[]{ new IntValue(4), new StringValue("42")},
                new Object[]{ new IntValue(3), new StringValue("142")},
                new Object[]{ new IntValue(2), new StringValue("4")},
                new Object[]{ new IntValue(1), new StringValue("4.3")},
            } }
    };

    /**
     * The expected areas match the sum of width times height over the sides. Row 0 gives 2×2 = 4,
     * and row 1 gives 1×2 + 3×4 = 14. For row 2, one ten-pair block sums to 1418.1402, counting
     * the string heights "42", "142", "4" and "4.3" at their numeric value, and ten blocks give
     * 14181.402. The runtime type of each entry selects the comparison used in performTest_custom.
     */
    Value[] ResultSet = {
        new IntValue(4),
        new IntValue(14),
        new FloatValue(14181.4f),
    };

    Model testedModel = FigureModel.produceFigureModel();

    /// VIEWDEF
    public void testMainScenario_custom_viewDefineCalculate() {
        // Data set 0: a single side of 2 by 2, expected area 4.
        performTest_custom(0);
    }
    /// VIEWDEF: two sides
    public void testMainScenarion_custom_viewDefineCalculate_twoSides() {
        // Data set 1: two sides, expected area 14.
        performTest_custom(1);
    }

    /**
     * Запускает тест на 100 сторон в фигуре
     * 
     * Ну и там есть более ранние тесты, на одну и двы стороны
     */
    public void testMainScenario_custom_100test() {
        // Data set 2: the 100-side figure, checked against a float result with a tolerance.
        performTest_custom(2);
    }

    /** Тест
     * @param num - номер теста из набора
     */
    private void performTest_custom(int num) {
        // CUSTOM is the level at which TestModelSession finds changeable attributes, and the side
        // count is set through the definer obtained here.
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelDefiner definer = session.getModelDefiner();
        ModelViewer viewer = session.getModelViewer();
        // Entry [0] of every row must be an IntValue, or this cast fails. The side count is set
        // before the collection is fetched, and the collection's count() bounds the loop below.
        definer.setAttribute(FigureModel.SIDE_COUNT, (IntValue)DataSet[num][0]);
        SubmodelCollection collection = viewer.getSubmodel(FigureModel.FIGURE_SIDE);
        // Items are addressed from 1 to count() inclusive, while the data pairs are read from 0,
        // hence the i-1 offset below.
        for (int i = 1; i <= collection.count(); i++) {
            ModelSession sideSession = collection.item(i);
            // The variable now holds the side's definer. The figure's definer is not used again,
            // because the rest of the method works through viewer and session.
            definer = sideSession.getModelDefiner();
            // Double cast: DataSet[num][1] is the pair array, and its element i-1 is the {width,
            // height} pair for item i.
            Object[] values = (Object[]) ((Object[]) DataSet[num][1])[i-1];
            definer.setAttribute(SideModel.WIDTH, (Value)values[0]);
            definer.setAttribute(SideModel.HEIGHT, (Value)values[1]);
            ModelCalculator calculator = sideSession.getModelCalculator();
            // Each side is calculated inside the loop, before any figure-level calculation runs.
            calculator.calculateModel();
        }
        // The side sessions are closed through the collection before the figure is calculated. The
        // figure's viewer stays open and is read afterwards.
        collection.closeAll();
        ModelCalculator calculator = session.getModelCalculator();
        // The figure calculation runs only after every side has been defined and calculated.
        calculator.calculateModel();
        // check calc
        if (ResultSet[num] instanceof IntValue) {
            // Integer results are compared exactly, through IntValue equality.
            assertEquals(ResultSet[num], viewer.getAttribute(FigureModel.AREA));
        }
        if (ResultSet[num] instanceof FloatValue) {
            // Float results use FloatValue's equals with a tolerance of 0.01, so 14181.402 matches
            // the stored 14181.4.
            assertTrue(((FloatValue)ResultSet[num]).equals(viewer.getAttribute(FigureModel.AREA), 0.01f));
        }
        // Only the figure session remains open at this point and is closed here.
        session.closeSession();
    }
}
