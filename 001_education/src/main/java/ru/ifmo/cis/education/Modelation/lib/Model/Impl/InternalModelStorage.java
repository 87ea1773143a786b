/*
 * Holds a model's current attribute values and its submodel lists in two maps keyed by name, and
 * announces every attribute write through the event notifier. The casts on read assume the maps
 * hold only Value and SubmodelList entries.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Events.ModelChangingEventNotifier;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.NullValue;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class InternalModelStorage {
    private SimpleMap attributeValues;
    private SimpleMap submodelLists;
    private ModelChangingEventNotifier eventNotifier;

    public InternalModelStorage(SimpleMap attributeValues, SimpleMap submodelLists,
                                ModelChangingEventNotifier eventNotifier) {
        this.attributeValues = attributeValues;
        this.submodelLists = submodelLists;
        this.eventNotifier = eventNotifier;

    }

    public SubmodelList getSubmodelList(ModelName name) {
        return (SubmodelList) submodelLists.get(name);
    }

    public Value getAttributeValue(ValueName name) {
        return (Value) attributeValues.get(name);
    }

    /**
     * The change event fires after the put, so listeners that read the storage see the new value.
     */
    public void setAttributeValue(ValueName name, Value val) {
        attributeValues.put(name, val);
        eventNotifier.fireAttributeChanged(name);
    }

    /**
     * The array is sized from count before fillKeysArray copies the keys into it, so it reflects
     * the keys present at that moment.
     */
    public ValueName[] getAttributeNames() {
        ValueName[] names = new ValueName[attributeValues.count()];
        attributeValues.fillKeysArray(names);
        return names;
    }

    public ModelName[] getModelNames() {
        ModelName[] models = new ModelName[submodelLists.count()];
        submodelLists.fillKeysArray(models);
        return models;
    }

    /**
     * Goes through setAttributeValue, so each attribute cleared to NullValue.NULL fires its own
     * change event; each submodel list is then emptied from the end until its count reaches zero.
     */
    public void reset() {
        ValueName[] names = getAttributeNames();
        for (int i = 0; i < names.length; i++) {
            setAttributeValue(names[i], NullValue.NULL);
        }
        ModelName[] models = getModelNames();
        for (int i = 0; i < models.length; i++) {
            SubmodelList list = getSubmodelList(models[i]);
            while (list.count() > 0) list.removeLastModel();
        }
    }
}
