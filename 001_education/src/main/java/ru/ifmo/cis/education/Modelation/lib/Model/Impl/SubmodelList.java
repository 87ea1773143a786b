/*
 * Holds an ordered list of submodels under one model name. The list grows either with a given
 * submodel or with a fresh one from the producer, and it shrinks only from the end. Items are
 * numbered from 1 to count() over the zero-based vector underneath. getCopy builds a new list with
 * the same name and producer, then adds a copy of each item in order.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.Submodel;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelProducer;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;

/**
 * Represent list of submodels of some type.
 * 
 */
public class SubmodelList {

    /**
     * Modifies list of submodels by adding or deleting new ones.
     * Submodels are created by producer.
     */
    public SubmodelList(ObjectPair nameWithProducer) {
        // The pair's first element must be a ModelName and its second a SubmodelProducer, or the
        // casts throw ClassCastException.
        this((ModelName) nameWithProducer.first(), (SubmodelProducer) nameWithProducer.second());
    }

    /**
     * Modifies list of submodels by adding or deleting new ones.
     * Submodels are created by producer.
     */
    public SubmodelList(ModelName modelName, SubmodelProducer producer) {
        this.producer = producer;
        this.modelName = modelName;
        submodels = Portable.instance().produceSimpleVector();
    }

    public void addModel(Submodel model) {
        submodels.add(model);
    }

    public void addModel() {
        // Needs a non-null producer; each call asks it for one new submodel.
        addModel(producer.produceYetOnePlease());
    }

    public void removeLastModel() {
        // On an empty list this does nothing instead of failing.
        if (submodels.count() > 0)
            submodels.remove(submodels.count() - 1);
    }

    public int count() {
        return submodels.count();
    }

    public Submodel item(int number) throws IllegalArgumentException {
        // Valid numbers are 1 to count(): number 1 reads index 0, while 0 or count()+1 throws.
        if (number >= 1 && number <= count()) {
            return (Submodel) submodels.get(number - 1);
        } else
            throw new IllegalArgumentException();
    }

    public ModelName getModelName() {
        return modelName;
    }

    public SubmodelList getCopy() {
        SubmodelList result = new SubmodelList(modelName, producer);
        // Counts from 1 to match the numbering of item().
        for (int i = 1; i <= count(); i++)
            result.addModel((Submodel) item(i).getCopy());
        return result;
    }

    private SimpleVector submodels;
    private ModelName modelName;
    private SubmodelProducer producer;
}
