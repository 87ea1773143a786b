/*
 * Tests ModelDefiner on FigureModel. One test checks that SIDE_COUNT can be changed at the CUSTOM
 * level but not at the CUBE level. The other checks that a nested submodel path is resolved inside
 * the side it names. Each test closes every session it opens, so later openSession calls are not
 * refused.
 */
package ru.ifmo.cis.education.Modelation.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownSubmodelException;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.portable.IntValue;

/**
 * Тесты для класса ModelDefiner
 */
public class TestModelDefiner extends TestCase {

    private Model testedModel;

    {
        // JUnit 3 creates a new TestCase instance for each test method, so each test gets its own
        // model.
        testedModel = FigureModel.produceFigureModel();
    }

    public void testIsChangeable() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        assertTrue(session.getModelDefiner().isChangeable(FigureModel.SIDE_COUNT));
        session.closeSession();
        session = testedModel.openSession(FigureModel.CUBE);
        assertFalse(session.getModelDefiner().isChangeable(FigureModel.SIDE_COUNT));
        session.closeSession();
    }

    /**
     * The second level of a path is looked up in the side, which has no sides of its own, not in
     * the figure of two sides again.
     */
    public void testDeepDefinerLooksUpInnerLevelInItem() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        // Two sides give the figure two FIGURE_SIDE submodels for the path below.
        session.getModelDefiner().setAttribute(FigureModel.SIDE_COUNT, new IntValue(2));
        DeepDefiner definer = new DeepDefiner(session);
        try {
            definer.getDeepDefiner(new SubmodelPath(FigureModel.FIGURE_SIDE, 2,
                    new SubmodelPath(FigureModel.FIGURE_SIDE, 1)));
            fail("A side has no sides");
        } catch (UnknownSubmodelException e) {
            // pass
        }
        // The deep definer is closed before the session it was built from.
        definer.closeAll();
        session.closeSession();
    }
}
