package ru.ifmo.cis.education.Modelation.lib;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;

/**
 * Testing model viewing
 */
public class TestModelViewer extends TestCase {

    private Model testedModel = FigureModel.produceFigureModel();

    public void testMainScenario_custom() {
        ModelSession session = testedModel.openSession(FigureModel.CUSTOM);
        ModelViewer viewer = session.getModelViewer();

        // At CUSTOM level SIDE_COUNT and AREA are available but VOLUME is not, and none of the
        // three come predefined.
        assertTrue(viewer.isAttributeAvailable(FigureModel.SIDE_COUNT));
        assertTrue(viewer.isAttributeAvailable(FigureModel.AREA));
        assertFalse(viewer.isAttributeAvailable(FigureModel.VOLUME));

        assertFalse(viewer.isAttributePredefined(FigureModel.SIDE_COUNT));
        assertFalse(viewer.isAttributePredefined(FigureModel.AREA));
        assertFalse(viewer.isAttributePredefined(FigureModel.VOLUME));

        // The side submodel must be reachable here, since the scenario test fills each side
        // through it.
        assertTrue(viewer.isSubmodelAvailable(SideModel.SIDE_MODEL));

        session.closeSession();
    }
}
