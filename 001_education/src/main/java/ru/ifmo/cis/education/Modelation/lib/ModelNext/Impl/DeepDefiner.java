/*
 * Reads a model path one step at a time to write or test attributes of a model or of submodels
 * nested in it. Each submodel step opens the named collection through the current viewer, takes
 * the numbered item, gets that item's viewer and definer from the IDeepBase, and goes on with the
 * inner node. One-off calls close each collection once the answer is back, while getDeepDefiner
 * keeps collections open in a list that closeAll empties.
 */
package ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepBase;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepDefiner;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Рекурсивная версия ModelDefiner (на самом деле, для подмоделей).
 *
 */
public class DeepDefiner implements IDeepDefiner {

    /**
     * The viewer opens submodel collections at this level; the definer writes and checks
     * attributes named directly here.
     */
    ModelViewer viewer;
    ModelDefiner definer;
    IDeepBase base;
    /**
     * Collections left open by getDeepDefiner; inner definers built while walking a path share
     * this same list object.
     */
    private SimpleVector openedSessions;

    public DeepDefiner(ModelSession session) {
        // Takes the session's own viewer and definer directly, without a base, and walks submodels
        // with DefaultBase.
        this(session.getModelViewer(), session.getModelDefiner());
    }

    public DeepDefiner(ModelViewer viewer, ModelDefiner definer) {
        this(viewer, definer, DefaultBase.instance());
    }

    public DeepDefiner(ModelSession session, IDeepBase base) {
        // The base decides which viewer and definer stand for the session, so with CalcBase a
        // SubmodelSession is seen through its calculation views.
        this(base.getViewer(session), base.getDefiner(session), base);
    }

    public DeepDefiner(ModelViewer viewer, ModelDefiner definer, IDeepBase base) {
        this.viewer = viewer;
        this.definer = definer;
        this.base = base;
        openedSessions = Portable.instance().produceSimpleVector();
    }

    public void setAttribute(ModelPath path, Value value) {
        setAttributeImpl(path, value, viewer, definer);
    }

    public boolean isChangeable(ModelPath path) {
        return isChangeableImpl(path, viewer, definer);
    }

    /**
     * Example: for a path into item 1 of submodel "wheels" whose inner node is attribute "radius",
     * the first call opens "wheels", takes item 1, and the recursive call asks that item's definer
     * whether "radius" is changeable. The collection is closed only after the answer, since the
     * item's views are used during the recursion.
     */
    private boolean isChangeableImpl(ModelPath path, ModelViewer viewer, ModelDefiner definer) {
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            return definer.isChangeable(apath.getAttributeName());
        }
        SubmodelPath spath = (SubmodelPath) path;
        SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
        ModelSession s = sc.item(spath.getSubmodelNr());
        boolean result = isChangeableImpl(path.innerNode(), base.getViewer(s), base.getDefiner(s));
        sc.closeAll();
        return result;
    }

    /**
     * Same walk as isChangeableImpl; the value is passed unchanged down to the definer that owns
     * the attribute.
     */
    private void setAttributeImpl(ModelPath path, Value value, ModelViewer viewer, ModelDefiner definer) {
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            definer.setAttribute(apath.getAttributeName(), value);
        } else {
            SubmodelPath spath = (SubmodelPath) path;
            SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
            ModelSession s = sc.item(spath.getSubmodelNr());
            setAttributeImpl(path.innerNode(), value, base.getViewer(s), base.getDefiner(s));
            sc.closeAll();
        }
    }

    public IDeepDefiner getDeepDefiner(ModelPath path) {
        if (path.isValue()) {
            throw new IllegalArgumentException("path should be submodel path");
        } else {
            SubmodelPath spath = (SubmodelPath) path;
            SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
            ModelSession s = sc.item(spath.getSubmodelNr());
            // Unlike the one-off lookups, this collection stays open because the returned definer
            // works on its item. It is released by closeAll. The returned DeepDefiner starts with
            // its own empty list, while the collections met on the way to it go on this one.
            openedSessions.add(sc);
            if (spath.isLeaf())
                return new DeepDefiner(s, base);
            // The rest of the path is looked up in the item's submodels.
            DeepDefiner inner = new DeepDefiner(s, base);
            inner.openedSessions = openedSessions;
            return inner.getDeepDefiner(spath.innerNode());
        }
    }

    /**
     * Closes from the front and removes each entry, so the list ends empty and a second call does
     * nothing.
     */
    public void closeAll() {
        while (openedSessions.count() > 0) {
            ((SubmodelCollection) openedSessions.get(0)).closeAll();
            openedSessions.remove(0);
        }
    }

}
