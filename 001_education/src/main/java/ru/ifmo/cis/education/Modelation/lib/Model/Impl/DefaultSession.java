/*
 * Builds and hands out one session's set of model tools: a viewer, a definer, a validator, a
 * calculator, and a calculation-side viewer and definer, all sharing one storage, attribute info,
 * controller and type map. Each getter except getModelName returns null once the session is
 * closed. Closing is one-way: the first closeSession call sets the flag and notifies the listener,
 * and later calls do nothing. The calculator reads through a viewer filtered by the parent's
 * viewer and writes through the calculation definer, which also accepts calculable attributes.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ParentFilteredModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.Impl.DefaultCalculator;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;

public class DefaultSession implements CloseableSubmodelSession {
    private ModelViewer viewer;
    private ModelDefiner definer;
    private ModelValidator validator;
    private ModelCalculator calculator;
    private ModelViewer calcViewer;
    private ModelDefiner calcDefiner;
    private ModelName name;
    private SessionClosingListener closeListener;

    /**
     * Every tool is built with this session as its parent session; DefaultValidator uses it to
     * refuse work once the session is closed.
     */
    public DefaultSession(ModelDetalizationLevel level, AttributesInfoMap attributes, Calculation[] calculations, SubmodelMap submodels, InternalModelStorage storage, AbstractModelController controller, ModelName name, ModelViewer parentViewer, SimpleMap attrTypes, SessionClosingListener closeListener) {
        this.name = name;
        this.closeListener = closeListener;
        viewer = new DefaultViewer(level, attributes, submodels, storage, this, controller, attrTypes);

        // calcViewer wraps a CalculationViewer, which shows all attributes, in a
        // ParentFilteredModelViewer together with the parent's viewer.
        calcViewer = new ParentFilteredModelViewer(new CalculationViewer(level, attributes, submodels, storage, this, controller, attrTypes), parentViewer);
        validator = new DefaultValidator(attributes, this, attrTypes);
        definer = new DefaultDefiner(level, controller, storage, attributes, this, validator, attrTypes);
        calcDefiner = new CalculationDefiner(level, controller, storage, attributes, this, validator, attrTypes);
        // With no parent the calculator reads through calcViewer directly; otherwise calcViewer is
        // wrapped once more with parentViewer.
        if (parentViewer == null) {
            calculator = new DefaultCalculator(calculations, calcViewer, calcDefiner, this);
        } else {
            calculator = new DefaultCalculator(calculations, new ParentFilteredModelViewer(calcViewer, parentViewer), calcDefiner, this);
        }
    }

    public ModelViewer getModelViewer() {
        return !isClosed() ? viewer : null;
    }

    public ModelDefiner getModelDefiner() {
        return !isClosed() ? definer : null;
    }

    public ModelCalculator getModelCalculator() {
        return !isClosed() ? calculator : null;
    }

    public ModelValidator getModelValidator() {
        return !isClosed() ? validator : null;
    }

    public ModelName getModelName() {
        return name;
    }

    /**
     * Synchronized together with isClosed, so the check and the flag change happen as one step and
     * the listener is notified at most once.
     */
    synchronized public void closeSession() {
        if (isClosed()) return;
        closed = Boolean.TRUE;
        closeListener.onSessionClose(this);
    }

    synchronized public boolean isClosed() {
        return closed;
    }

    private Boolean closed = Boolean.FALSE;

    public ModelDefiner getCalculationDefiner() {
        return !isClosed() ? calcDefiner : null;
    }

    public ModelViewer getCalculationViewer() {
        return !isClosed() ? calcViewer : null;
    }
}
