/*
 * Checks ModelSourceProvider and SubmodelSourceProvider over Figure models with a given side
 * count. It also uses a session built from dynamic proxies that count how often submodel
 * collections are opened and closed.
 */
package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import junit.framework.TestCase;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Models.FigureModel;
import ru.ifmo.cis.education.Modelation.lib.Models.SideModel;
import ru.ifmo.cis.education.Modelation.portable.IntValue;

/** The model source over Figure models and the source of their sides. */
public class TestModelSources extends TestCase {

    /**
     * Returns a source at the CUSTOM level whose side count was set through a session that is
     * closed again before returning.
     */
    private static ModelSourceProvider figure(int sides) {
        ModelSourceProvider source = new ModelSourceProvider();
        source.setSource(FigureModel.produceFigureModel(), FigureModel.CUSTOM);
        ModelSession session = source.openSession();
        try {
            session.getModelDefiner().setAttribute(FigureModel.SIDE_COUNT, new IntValue(sides));
        } finally {
            source.closeSession(session);
        }
        return source;
    }

    public void testModelTypeChangeIsReported() {
        ModelSourceProvider source = figure(3);
        // Setting another Figure model keeps the model class, so no change is reported, while the
        // Side model that follows does count as one.
        source.setSource(FigureModel.produceFigureModel(), FigureModel.CUSTOM);
        assertFalse(source.wasModelClassChanged());
        source.setSource(SideModel.produceSideModel(), null);
        assertTrue(source.wasModelClassChanged());
    }

    public void testNewSourceGetsItsOwnSubmodelSession() {
        SubmodelSourceProvider sides = new SubmodelSourceProvider(figure(3), FigureModel.FIGURE_SIDE);
        assertNotNull(sides.openSubmodel(1));
        // After switching to a five-sided figure, side 5 must open through the new source.
        sides.setSource(figure(5), FigureModel.FIGURE_SIDE);
        assertNotNull(sides.openSubmodel(5));
        // Clearing the source and then closing the submodel must not throw.
        sides.setSource(null, null);
        sides.closeSubmodel();
    }

    public void testCountingClosesTheCollectionItOpens() {
        final int[] collections = new int[2]; // opened, closed
        // One handler serves the session and every proxy it returns: getSubmodel counts an
        // opening, closeAll counts a closing, count answers 2, and everything else returns null.
        final ModelSession session = (ModelSession) stub(ModelSession.class, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                String name = method.getName();
                if (name.equals("getModelViewer"))
                    return stub(ModelViewer.class, this);
                if (name.equals("getSubmodel")) {
                    collections[0]++;
                    return stub(SubmodelCollection.class, this);
                }
                if (name.equals("closeAll"))
                    collections[1]++;
                return name.equals("count") ? Integer.valueOf(2) : null;
            }
        });
        // Only openSession is overridden, so this source hands out the proxy session.
        ModelSourceProvider source = new ModelSourceProvider() {
            public ModelSession openSession() {
                return session;
            }
        };
        assertEquals(2, new SubmodelSourceProvider(source, FigureModel.FIGURE_SIDE).submodelCount());
        // Every collection opened while counting must have been closed again.
        assertEquals(collections[0], collections[1]);
    }

    /**
     * Builds a proxy implementing only the given interface, loaded by that interface's own class
     * loader.
     */
    private static Object stub(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, handler);
    }
}
