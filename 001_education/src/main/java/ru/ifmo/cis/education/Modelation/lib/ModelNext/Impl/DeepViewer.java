/*
 * Reads attributes of a model and of submodels nested in it by following a model path, without
 * writing anything. Each submodel step opens the named collection through the current viewer,
 * takes the numbered item, lets the IDeepBase choose that item's viewer, and carries on with the
 * inner node until the path names an attribute. The availability, value, converter and
 * calculability lookups close every collection they open before returning; getDeepViewer instead
 * leaves them in a list that closeAll empties.
 */
package ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepBase;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Рекурсивная версия ModelViewer (на самом деле для подмоделей).
 *
 */
public class DeepViewer implements IDeepViewer {
    
    /**
     * Viewer of the model at this level, where every path walk starts.
     */
    ModelViewer viewer;
    IDeepBase base;
    /**
     * Collections opened by getDeepViewer and not yet closed; inner viewers built on the way share
     * this same list object.
     */
    private SimpleVector openedSessions;

    public DeepViewer(ModelSession session) {
        // The session's own viewer is used as is; DefaultBase then maps submodel sessions to their
        // plain viewers.
        this(session.getModelViewer());
    }

    public DeepViewer(ModelViewer viewer) {
        this(viewer, DefaultBase.instance());
    }

    public DeepViewer(ModelSession session, IDeepBase base) {
        // The base picks the viewer that stands for this session, and also for every submodel
        // session met later.
        this(base.getViewer(session), base);
    }

    public DeepViewer(ModelViewer viewer, IDeepBase base) {
        this.viewer = viewer;
        this.base = base;
        // Each instance starts with its own empty list of open collections.
        openedSessions = Portable.instance().produceSimpleVector();
    }


    public boolean isAttributeAvailable(ModelPath path) {
        return isAttributeAvailableImpl(path, viewer);
    }

    public Value getAttribute(ModelPath path) {
        return getAttributeImpl(path, viewer);
    }

    /**
     * Example: a path into item 2 of submodel "stages" whose inner node is attribute "load" opens
     * "stages", takes item 2, and asks that item's viewer whether "load" is available; the
     * collection is closed after the nested answer, since the item's viewer is in use until then.
     */
    private boolean isAttributeAvailableImpl(ModelPath path, ModelViewer viewer) {
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            return viewer.isAttributeAvailable(apath.getAttributeName());
        }
        SubmodelPath spath = (SubmodelPath) path;
        SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
        ModelSession s = sc.item(spath.getSubmodelNr());
        boolean result = isAttributeAvailableImpl(path.innerNode(), base.getViewer(s));
        sc.closeAll();
        return result;
    }

    private Value getAttributeImpl(ModelPath path, ModelViewer viewer) {
        // Both branches assign it, so a null return can only come from the viewer that owns the
        // attribute.
        Value result = null;
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            result = viewer.getAttribute(apath.getAttributeName());
        } else {
            SubmodelPath spath = (SubmodelPath) path;
            SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
            ModelSession s = sc.item(spath.getSubmodelNr());
            result = getAttributeImpl(path.innerNode(), base.getViewer(s));
            sc.closeAll();
        }
        return result;
    }

    public IDeepViewer getDeepViewer(ModelPath path) {
        if (path.isValue()) {
            // An attribute path names no nested element to view, so it is refused.
            throw new IllegalArgumentException("path should be submodel path");
        } else {
            SubmodelPath spath = (SubmodelPath) path;
            SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
            ModelSession s = sc.item(spath.getSubmodelNr());
            // Kept open because the returned viewer works on its item, and released only by
            // closeAll. The returned DeepViewer keeps a separate list, so this closeAll does not
            // close what it opens; the collections met on the way to it go on this list.
            openedSessions.add(sc);
            if (spath.isLeaf())
                return new DeepViewer(s, base);
            // The rest of the path is looked up in the item's submodels.
            DeepViewer inner = new DeepViewer(s, base);
            inner.openedSessions = openedSessions;
            return inner.getDeepViewer(spath.innerNode());
        }
    }

    public IValueConverter getValueConverter(ModelPath path) {
        return getValueConverterImpl(path, viewer);
    }

    /**
     * Walks the path as the other lookups do; the converter comes from the viewer that owns the
     * attribute.
     */
    private IValueConverter getValueConverterImpl(ModelPath path, ModelViewer viewer) {
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            return viewer.getValueConverter(apath.getAttributeName());
        }
        SubmodelPath spath = (SubmodelPath) path;
        SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
        ModelSession s = sc.item(spath.getSubmodelNr());
        IValueConverter result = getValueConverterImpl(path.innerNode(), base.getViewer(s));
        sc.closeAll();
        return result;
    }

    public boolean isCalculable(ModelPath path) {
        return isCalculableImpl(path, viewer);
    }

    /**
     * Public unlike the other helpers, so it can be called with any starting viewer instead of the
     * stored one.
     */
    public boolean isCalculableImpl(ModelPath path, ModelViewer viewer) {
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            return viewer.isCalculable(apath.getAttributeName());
        }
        SubmodelPath spath = (SubmodelPath) path;
        SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
        ModelSession s = sc.item(spath.getSubmodelNr());
        boolean result = isCalculableImpl(path.innerNode(), base.getViewer(s));
        sc.closeAll();
        return result;
    }

    /**
     * Closes from the front and removes each entry, so the list ends empty and a repeated call
     * does nothing.
     */
    public void closeAll() {
        while (openedSessions.count() > 0) {
            ((SubmodelCollection) openedSessions.get(0)).closeAll();
            openedSessions.remove(0);
        }
    }

}
