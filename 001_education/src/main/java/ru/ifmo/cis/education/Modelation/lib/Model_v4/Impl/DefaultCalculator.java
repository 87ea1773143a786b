/*
 * Runs a model's calculations in array order and slots in one pass over all submodels, either at a
 * marker entry or, when no marker is present, before the first calculation. Each submodel is
 * calculated through its own calculator with the same listener, so nested models recurse. The
 * listener is polled after each step and can stop the run. The two-phase listener also gets a
 * total from calculationsCount before any work starts and an end call afterwards. Every public
 * entry point first checks that the parent session is still open.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelDoesntContainNeededDataException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.SessionIsClosedException;
import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.CalcBase;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.CalculationListener;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.Calculation;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.SubmodelCalculationMarker;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.SingleCalculationListener;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

public class DefaultCalculator implements ModelCalculator {

    Calculation[] calculations;
    ModelViewer viewer;
    ModelDefiner definer;
    /**
     * Built once from the viewer and the definer; every calculation reads and writes attributes
     * through it.
     */
    DeepAccessor accessor;
    CloseableSession parentSession;

    public DefaultCalculator(Calculation[] calculations, ModelViewer viewer, ModelDefiner definer, CloseableSession parentSession) {
        this.calculations = calculations;
        this.viewer = viewer;
        this.definer = definer;
        accessor = new DeepAccessor(viewer, definer, CalcBase.instance());
        this.parentSession = parentSession;
    }

    /**
     * Runs with no listener, so nothing is reported and nothing can stop the run early.
     */
    @Override public void calculateModel() {
        calculateModel(null);
    }

    @Override public void calculateModel(CalculationListener listener) {
        checkSession();
        int estimate = calculationsCount();
        if(listener != null) listener.onStart(estimate);
        // A listener that already answers stop after onStart skips all work but still gets onEnd.
        if(listener == null || listener.continueWork()) {
            // TODO: should do something else if listener == null
            calculateModel((SingleCalculationListener) listener);
        }
        if(listener != null) listener.onEnd();
    }

    /**
     * Linear scan, repeated for each index of the main loop; one marker anywhere turns off the
     * no-marker path for every index.
     */
    private boolean hasSubmodelMarker() {

        for(int i = 0; i < calculations.length; ++i) {
            if(calculations[i] instanceof SubmodelCalculationMarker) return true;
        }

        return false;
    }

    /**
     * Example with [A, MARKER, B]: i=0 runs A, i=1 runs the submodel pass and skips the marker
     * itself, i=2 runs B. With [A, B]: i=0 runs the submodel pass and then A, i=1 runs B.
     */
    @Override public void calculateModel(SingleCalculationListener singleListener) {
        checkSession();
        boolean submodelsCalculated = false;

        // An empty array still takes one pass, as if it held only the marker, so that the
        // submodels are calculated.
        for(int i = 0; i < calculations.length || i == 0; ++i) {

            // The length test comes first, so calculations[0] is never read on an empty array.
            boolean isMarker = calculations.length == 0 || calculations[i] instanceof SubmodelCalculationMarker;

            boolean shouldCalculate = isMarker || !hasSubmodelMarker();

            // Keeps the submodel pass to at most once per call.
            shouldCalculate &= !submodelsCalculated;

            if(shouldCalculate) {

                ModelName[] submodels = viewer.getAvailableSubmodelNames();

                for(int model = 0; model < submodels.length; ++model) {

                    SubmodelCollection sc = viewer.getSubmodel(submodels[model]);

                    // Submodel items are numbered from 1 to count inclusive.
                    for(int subm = 1; subm <= sc.count(); ++subm) {

                        sc.item(subm).getModelCalculator().calculateModel(singleListener);

                        // This break leaves only the inner loop; closeAll below still runs for the
                        // current collection before the outer loop stops.
                        if(singleListener != null && !singleListener.continueWork()) {
                            break;
                        }
                    }

                    sc.closeAll();

                    if(singleListener != null && !singleListener.continueWork()) break;
                }

                submodelsCalculated = true;

                // A stop asked for during the submodel pass also skips the own calculations.
                if(singleListener != null && !singleListener.continueWork()) break;

                // The marker is not a calculation itself, so performCalculation is skipped for it.
                if(isMarker) continue;
            }

            try {
                calculations[i].performCalculation(accessor);
                if(singleListener != null) singleListener.onSingleCalculationFinished(true);
            } catch (ModelDoesntContainNeededDataException e) {

                // Missing data reports failure and ends the whole run, so later entries are
                // skipped; the exception does not reach the caller.
                if(singleListener != null) singleListener.onSingleCalculationFinished(false);
                return;
            }

            if(singleListener != null && !singleListener.continueWork()) {
                break;
            }

        }
    }

    /**
     * Example: 3 entries (marker included) and one submodel name with 6 items whose first item
     * reports 1 give 3 + 1 * 6 = 9. Only item 1 is asked, and every item of a collection is
     * counted as if it matched it.
     */
    @Override public int calculationsCount() {
        checkSession();

        int estimate = calculations.length;

        ModelName[] submodels = viewer.getAvailableSubmodelNames();
        for(int model = 0; model < submodels.length; ++model) {

            SubmodelCollection sc = viewer.getSubmodel(submodels[model]);

            // Empty collections add nothing and skip closeAll.
            if(sc.count() > 0) {
                estimate += sc.item(1).getModelCalculator().calculationsCount() * sc.count();
                sc.closeAll(); // TODO: does it necessary?
            }
        }

        return estimate;
    }

    /**
     * Throws SessionIsClosedException once the parent session reports closed, before the viewer is
     * touched.
     */
    private void checkSession() {
        if(parentSession.isClosed()) {
            throw new SessionIsClosedException();
        }
    }

}
