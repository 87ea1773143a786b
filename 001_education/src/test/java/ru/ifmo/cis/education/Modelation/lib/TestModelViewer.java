/*
 * Checks what a viewer reports for a figure session opened at the CUSTOM level: which attributes
 * are available or predefined, and which submodels exist. It also checks that a DeepViewer
 * resolves each level of a nested SubmodelPath against the item chosen at the level above. Every
 * test closes what it opened before the test ends.
 */
package ru.ifmo.cis.education.Modelation.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownSubmodelException;
import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;
import ru.ifmo.cis.education.Modelation.portable.IntValue;

/**
 * Testing model viewing
 */
public class TestModelViewer extends TestCase {

    private Model testedModel = FigureModel.produceFigureModel();

    public void testMainScenario_custom() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelViewer viewer = session.getModelViewer();

        // At CUSTOM, side count and area must be available and volume must not be.
        assertTrue(viewer.isAttributeAvailable(FigureModel.SIDE_COUNT));
        assertTrue(viewer.isAttributeAvailable(FigureModel.AREA));
        assertFalse(viewer.isAttributeAvailable(FigureModel.VOLUME));

        // None of the three attributes may be predefined at CUSTOM, not even VOLUME, which is
        // unavailable at this level.
        assertFalse(viewer.isAttributePredefined(FigureModel.SIDE_COUNT));
        assertFalse(viewer.isAttributePredefined(FigureModel.AREA));
        assertFalse(viewer.isAttributePredefined(FigureModel.VOLUME));

        // Unlike the attributes, this check takes the submodel name from SideModel.
        assertTrue(viewer.isSubmodelAvailable(SideModel.SIDE_MODEL));

        session.closeSession();
    }

    /**
     * The second level of a path is looked up in the side, which has no sides of its own, not in
     * the figure of two sides again.
     */
    public void testDeepViewerLooksUpInnerLevelInItem() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        // With a side count of 2, the figure has two side items, so index 2 at the outer level is
        // valid.
        session.getModelDefiner().setAttribute(FigureModel.SIDE_COUNT, new IntValue(2));
        // The DeepViewer is built on the session already shaped by the definer call above.
        DeepViewer viewer = new DeepViewer(session);
        try {
            // Outer level: FIGURE_SIDE, item 2. Inner level: FIGURE_SIDE, item 1. Index 1 would
            // also be valid on the two-side figure, so the exception can only come from looking up
            // FIGURE_SIDE in the side itself.
            viewer.getDeepViewer(new SubmodelPath(FigureModel.FIGURE_SIDE, 2,
                    new SubmodelPath(FigureModel.FIGURE_SIDE, 1)));
            fail("A side has no sides");
        } catch (UnknownSubmodelException e) {
            // pass
        }
        // closeAll on the DeepViewer runs before the parent session is closed, in the same order
        // TestScenarion uses for its submodel collection.
        viewer.closeAll();
        session.closeSession();
    }
}
