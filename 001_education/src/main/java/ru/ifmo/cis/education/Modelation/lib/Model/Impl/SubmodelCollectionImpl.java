/*
 * Gives access to a SubmodelList as sessions: each item call opens a session on one submodel at a
 * fixed level, passing the parent's viewer, and records it so closeAll can close every session
 * handed out.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.LimitOfTheOpenedSessionExceed;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;

public class SubmodelCollectionImpl implements SubmodelCollection {
    ModelDetalizationLevel level;
    SubmodelList collection;
    ModelViewer parentViewer;
    /**
     * Pairs of an index and its opened session, in the order item returned them.
     */
    SimpleVector openedSessions;

    public SubmodelCollectionImpl(ModelDetalizationLevel level,
                                  SubmodelList collection, ModelViewer parentViewer) {
        this.parentViewer = parentViewer;
        this.level = level;
        this.collection = collection;
        openedSessions = Portable.instance().produceSimpleVector();
    }

    public int count() {
        return collection.count();
    }

    /**
     * Calling item twice for the same index opens and records two separate sessions.
     */
    public ModelSession item(int number) throws IllegalArgumentException, LimitOfTheOpenedSessionExceed {
        try {
            ModelSession newOpenedOne = collection.item(number).openSession(level, parentViewer);
            openedSessions.add(new ObjectPair(new IntValue(number), newOpenedOne));
            return newOpenedOne;
        } catch (UnknownDetalizationLevel unknownDetalizationLevel) {
            // An unknown level is printed and turned into a null return instead of an exception.
            unknownDetalizationLevel.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the sessions in the order they were opened, then forgets them, so a second closeAll
     * closes nothing.
     */
    public void closeAll() {
        for (int i = 0; i < openedSessions.count(); i++) {
            ObjectPair pair = (ObjectPair) openedSessions.get(i);
            ((ModelSession) pair.second()).closeSession();
        }
        openedSessions.clear();
    }
}
