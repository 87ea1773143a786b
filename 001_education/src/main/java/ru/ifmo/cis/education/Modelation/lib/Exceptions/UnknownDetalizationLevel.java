/*
 * Thrown for an unsupported detail level; the level's toString, which is its name, fills the
 * single %s, so a level named fine gives Detalization level fine is unknown.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;

public class UnknownDetalizationLevel extends ModelLibException {
    private ModelDetalizationLevel lev;

    public UnknownDetalizationLevel(ModelDetalizationLevel lev) {
        super(EventID.UNKNOWN_DETALIZATION_LEVEL);
        this.lev = lev;
    }

    public String getDefaultFormat() {
        return "Detalization level %s is unknown";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        return new Object[]{
                lev.toString()
        };
    }
}
