/*
 * Checks attribute values against the checks held in the attribute type map, and refuses all work
 * once its owning session is closed. Whether an attribute is known is decided by attributesInfo,
 * while the check itself comes from the AttributeType stored under the same name in attrTypes.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.SessionIsClosedException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownAttributeException;
import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Validation.AbstractCheck;
import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.lib.Validation.CommonCheck;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class DefaultValidator implements ModelValidator {
    private AttributesInfoMap attributesInfo;
    private CloseableSession parentSession;
    private SimpleMap attrTypes;
    public DefaultValidator(AttributesInfoMap attributesInfo, CloseableSession parentSession, SimpleMap attrTypes) {
        this.attrTypes = attrTypes;
        this.attributesInfo = attributesInfo;
        this.parentSession = parentSession;
    }

    /**
     * Throws UnknownAttributeException for a name absent from attributesInfo; otherwise reports
     * true unless the type's check is CommonCheck.NO_CHECK.
     */
    public boolean hasLimitations(ValueName attribute) {
        checkSession();
        if (attributesInfo.containsKey(attribute)) {
            return ((AttributeType)attrTypes.get(attribute)).getCheck() != CommonCheck.NO_CHECK;
        } else {
            throw new UnknownAttributeException(attribute);
        }
    }

    /**
     * An unknown attribute is not an error here: it yields a NoExistCheck, whose text reports that
     * the attribute does not exist.
     */
    public AttrCheck isValid(ValueName attribute, Value value) {
        checkSession();
        if (attributesInfo.containsKey(attribute)) {
            AttrCheck check = ((AttributeType)attrTypes.get(attribute)).getCheck();
            // A type without a check returns null; otherwise check runs on the value first,
            // because getFailedCheck reports the outcome of that run.
            if (check != null) {
                check.check(value);
                return check.getFailedCheck();
            } else return null;
        } else {
            return new NoExistCheck();
        }
    }

    class NoExistCheck extends AbstractCheck{

        public String  toString() {
            return "Is not exist";
        }

        /**
         * Fails every value, so a NoExistCheck always stands for a failure.
         */
        protected boolean isValid(Value value) {
            return false;
        }
    }

    private void checkSession() {
        if (parentSession.isClosed())
            throw new SessionIsClosedException();
    }
}
