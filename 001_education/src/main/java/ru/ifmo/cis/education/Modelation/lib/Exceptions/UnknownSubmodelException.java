/*
 * Thrown when a submodel name is undefined; the name object itself is the format argument, so %s
 * shows its toString, and getProblematicName returns it to callers.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ModelName;

public class UnknownSubmodelException extends ModelLibException
{
    private ModelName name;
    public UnknownSubmodelException(ModelName name)
    {
        super(EventID.UNKNOWN_SUBMODEL);
        this.name = name;
    }

    public ModelName getProblematicName() {
        return name;
    }

    @Override
    public String getDefaultFormat() {
        return "Submodel %s is undefined.";
    }

    @Override
    protected Object[] getExFormatingObjects() {
        return new Object[]{name};
    }
}
