package ru.ifmo.cis.education.Modelation.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;

/**
 * Тесты для класса ModelDefiner
 */
public class TestModelDefiner extends TestCase {

    private Model testedModel;

    {
        testedModel = FigureModel.produceFigureModel();
    }

    public void testIsChangeable() {
        // SIDE_COUNT is expected to be changeable at CUSTOM level but not at CUBE. Each session is
        // closed before the next one opens.
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        assertTrue(session.getModelDefiner().isChangeable(FigureModel.SIDE_COUNT));
        session.closeSession();
        session = testedModel.openSession(FigureModel.CUBE);
        assertFalse(session.getModelDefiner().isChangeable(FigureModel.SIDE_COUNT));
        session.closeSession();
    }
}
