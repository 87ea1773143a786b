/*
 * Tests the life cycle of a session opened on the figure model at a detalization level. The
 * session hands out a viewer, a definer and a calculator. Once closeSession has run, the getters
 * must return null, and any of these objects fetched earlier must throw SessionIsClosedException
 * when used. Each test opens its own session from the shared model and closes it again.
 */
package ru.ifmo.cis.education.Modelation.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.SessionIsClosedException;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;

/**
 * Тест работы ModelSession - вьювер, дефайнер и калькулятор
 */
public class TestModelSession extends TestCase {

    /**
     * JUnit 3 builds a new TestCase instance for each test method, so every test starts from a
     * freshly produced figure model.
     */
    private Model testedModel = FigureModel.produceFigureModel();

    public void testGetViewer() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelViewer viewer = session.getModelViewer();
        // The viewer must report the same detalization level the session was opened with.
        assertTrue(viewer.getDetalizationLevel() == FigureModel.CUSTOM);
        session.closeSession();
    }

    public void testGetViewerAfterClose() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        session.closeSession();
        // A getter called after closing is expected to return null rather than throw.
        ModelViewer viewer = session.getModelViewer();
        assertNull(viewer);
    }

    public void testGetViewerAndUseAfterClose() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelViewer viewer = session.getModelViewer();
        session.closeSession();
        try {
            // The viewer was fetched while the session was open, so this checks that closing also
            // disables objects already handed out; fail is reached only if the call returns
            // normally.
            viewer.getAvailableAttributeNames();
            fail("Viewer is active after session closing");
        }  catch (SessionIsClosedException e) {
            // pass
        }
    }

    public void testGetDefiner() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelDefiner definer = session.getModelDefiner();
        // At the CUSTOM level the definer must expose at least one attribute that can be changed.
        assertTrue(definer.getChangeableAttributeNames().length > 0);
        session.closeSession();
    }

    public void testGetDefinerAfterClose() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        session.closeSession();
        ModelDefiner definer = session.getModelDefiner();
        assertNull(definer);
    }

    public void testGetDefinerAndUseAfterClose() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelDefiner definer = session.getModelDefiner();
        session.closeSession();
        try {
            definer.getChangeableAttributeNames();
            fail("Definer is active after session closing");
        }  catch (SessionIsClosedException e) {
            // pass
        }
    }

    public void testGetCalculator() {
        ModelSession session = testedModel.openSession(FigureModel.CUBE);
        ModelCalculator calculator = session.getModelCalculator();
        ModelViewer viewer = session.getModelViewer();
        // The check goes through the viewer rather than the calculator: at the CUBE level, VOLUME
        // must be reported as calculable.
        assertTrue(viewer.isCalculable(FigureModel.VOLUME));
        session.closeSession();
    }

    public void testGetCalculatorAfterClose() {
        ModelSession session = testedModel.openSession(FigureModel.CUBE);
        session.closeSession();
        ModelCalculator calculator = session.getModelCalculator();
        assertNull(calculator);
    }

    public void testGetCalculatoAndUseAfterClose() {
        // Opened at CUSTOM, not CUBE, so the test also relies on getModelCalculator returning an
        // object at this level; a null here would end in NullPointerException instead of the
        // expected exception.
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelCalculator calculator = session.getModelCalculator();
        ModelViewer viewer = session.getModelViewer();
        session.closeSession();
        try {
            // calculateModel on a calculator fetched before closing must throw
            // SessionIsClosedException.
            calculator.calculateModel();
            fail("Calculator is active after session closing");
        }  catch (SessionIsClosedException e) {
            // pass
        }
    }
}
