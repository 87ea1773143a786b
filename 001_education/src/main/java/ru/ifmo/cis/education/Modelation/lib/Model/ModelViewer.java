/*
 * Lookup access within a session to a model's attributes, submodels, detail level and
 * per-attribute value converters, with an availability check paired with each kind of lookup.
 */
package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface ModelViewer
{
    Value getAttribute(ValueName attributeName);
    ValueName[] getAvailableAttributeNames();
    boolean isAttributeAvailable(ValueName attributeName);
    boolean isCalculable(ValueName attributeName);

    ValueName[] getPredefinedAttributeNames();
    boolean isAttributePredefined(ValueName attributeName);

    /**
     * Returns a collection whose item(index) gives a session for one numbered instance of the
     * named submodel.
     */
    SubmodelCollection getSubmodel(ModelName submodelName);

    ModelName[] getAvailableSubmodelNames();
    boolean isSubmodelAvailable(ModelName submodelName);
    ModelDetalizationLevel getDetalizationLevel();
    IValueConverter getValueConverter(ValueName attributeName);

}
