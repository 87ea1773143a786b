package ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl;

import ru.ifmo.cis.education.Modelation.lib.Calculation.Impl.ValueVariator;
import ru.ifmo.cis.education.Modelation.lib.Calculation.Variator;
import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IVariValidator;
import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 * Реализация интерфейса {@link IVariValidator}.
 *
 */
public class VariValidator implements IVariValidator {

    private ModelViewer viewer;
    private ModelValidator validator;

    /**
     * Создает VariValidator на основе классического ModelViewer и ModelValidator.
     * @param viewer модельный вьюер.
     * @param validator модельный валидатор.
     */
    public VariValidator(ModelViewer viewer, ModelValidator validator) {
        this.viewer = viewer;
        this.validator = validator;
    }

    /**
     * Создает VariValidator для переданной сессии.
     * @param ses сессия.
     */
    public VariValidator(ModelSession ses) {
        // Viewer and validator are taken from the same session, so paths resolve against the model
        // that is validated.
        viewer = ses.getModelViewer();
        validator = ses.getModelValidator();
    }

    /**
     * Возвращает результат проверки валидности указанного значения для атрибута, заданного путем.
     * Путь используется стандартный, принятый в {@link IDeepViewer}, {@link IDeepDefiner}
     * и {@link IDeepAccessor}. То есть, если это не внутренняя модель, то он состоит только из имени атрибута,
     * а если внутренняя, то включает еще и названия подмоделей и их номера.
     * @param path путь к рассматриваемому атрибуту.
     * @param val значение, валидность которого проверяется.
     * @return результат проверки (null, если значение валидно)
     */
    public AttrCheck checkValidity(ModelPath path, Value val) {
        return checkValidityImpl(path, val, viewer, validator);
    }

    /**
     * Nested sessions are resolved through their own model viewer and validator directly, with no
     * IDeepBase. A SubmodelSession is therefore checked by its model validator.
     */
    private AttrCheck checkValidityImpl(ModelPath path, Value val, ModelViewer viewer, ModelValidator validator) {
        if (path.isValue()) {
            AttributePath apath = (AttributePath) path;
            return validator.isValid(apath.getAttributeName(), val);
        } else {
            SubmodelPath spath = (SubmodelPath) path;
            SubmodelCollection sc = viewer.getSubmodel(spath.getSubmodelName());
            ModelSession s = sc.item(spath.getSubmodelNr());
            AttrCheck result = checkValidityImpl(path.innerNode(), val, s.getModelViewer(), s.getModelValidator());
            // Closed only after the nested check returns, because the nested validator belongs to
            // an item of this collection.
            sc.closeAll();
            return result;
        }
    }

    /**
     * Возвращает результат проверки валидности всех значений из переданного вариатора для указанного атрибута. Если
     * в переданном вариаторе есть невалидные для указанного атрибута значения, то в результате возвращается новый
     * вариатор, из которого эти значения исключены.
     * @param path путь к рассматриваемому атрибуту.
     * @param variator вариатор, допустимые значения которого надо проверить.
     * @return результат проверки валидности значений вариатора; getFailedCheck() возвращает null,
     * если все значения варитора оказались валидными для атрибута.
     */
    public VariatorValidationResult checkValidity(ModelPath path, Variator variator) {
        VVResult result = new VVResult();
        SimpleVector vals = Portable.instance().produceSimpleVector();
        boolean wasChanged = false;
        // Reset first, so every value is checked even if the variator was partly consumed before.
        variator.reset();
        while (variator.hasMore()) {
            Value val = variator.next();
            AttrCheck failed = checkValidity(path, val);
            // A null check means the value is valid.
            if (failed == null)
                vals.add(val);
            else {
                wasChanged = true;
                // Each failure overwrites the previous one, so only the last failed check is
                // reported. For values 1, 2, 3 where 2 and 3 fail, the result holds the check for
                // 3 and the new variator yields only 1.
                result.setFailedCheck(failed);
            }
        }
        // If nothing failed, the passed variator itself is returned, already run to its end by the
        // loop. If every value failed, the new variator holds no values.
        if (wasChanged)
            result.setVariator(new ValueVariator(vals));
        else
            result.setVariator(variator);
        return result;
    }

    /**
     * Holds the variator to use and the last failed check. failedCheck stays null when all values
     * pass.
     */
    class VVResult implements IVariValidator.VariatorValidationResult {
        private Variator variator;
        private AttrCheck failedCheck;

        public void setVariator(Variator variator) {
            this.variator = variator;
        }

        public void setFailedCheck(AttrCheck failedCheck) {
            this.failedCheck = failedCheck;
        }

        public Variator getVariator() {
            return variator;
        }

        public AttrCheck getFailedCheck() {
            return failedCheck;
        }

    }

}
