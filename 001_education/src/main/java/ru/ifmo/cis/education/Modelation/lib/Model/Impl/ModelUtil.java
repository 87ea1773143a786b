/*
 * Makes copies of models through a private AbstractModel subclass that defines nothing of its own
 * and relies on AbstractModel's copying constructor.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.DetalizationLevelDescriber;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelDescriber;

public class ModelUtil {
    private ModelUtil(){}

    /**
     * Its producers return a null controller, a null describer and an empty level array.
     */
    private static class EmptyModel extends AbstractModel {

        EmptyModel(AbstractModel anotherModel) {
            super(anotherModel);
        }

        protected AbstractModelController produceModelController() {
            return null;
        }

        protected ModelDescriber produceModelDescriber() {
            return null;
        }

        protected DetalizationLevelDescriber[] produceLevelDescribers() {
            return new DetalizationLevelDescriber[0];
        }
    }

    /**
     * Each call builds a new EmptyModel from anotherModel.
     */
    public static AbstractModel getCopyOf(AbstractModel anotherModel) {
        return new EmptyModel(anotherModel);
    }
}
