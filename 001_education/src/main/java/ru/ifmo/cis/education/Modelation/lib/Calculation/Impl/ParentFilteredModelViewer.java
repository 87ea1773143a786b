/*
 * Decorates a model viewer with a parent viewer. Any attribute the parent reports as available is
 * answered by the parent, for its value, its availability and its value converter. Every other
 * query, including the attribute-name lists, submodels and detalization level, goes to the
 * internal viewer. A null parent makes every call a plain pass-through to the internal viewer.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class ParentFilteredModelViewer implements ModelViewer {

    private ModelViewer internalViewer;
    private ModelViewer parentViewer;

    /**
     * Package-visible field that no method in this class reads or writes.
     */
    SimpleVector availableAttributes;

    public ParentFilteredModelViewer(ModelViewer internalViewer, ModelViewer parentViewer) {
        this.internalViewer = internalViewer;
        this.parentViewer = parentViewer;
    }

    public Value getAttribute(final ValueName name) {
        // The parent's attribute hides the internal viewer's attribute of the same name.
        if (parentViewer != null && parentViewer.isAttributeAvailable(name)) {
            return parentViewer.getAttribute(name);
        }
        return internalViewer.getAttribute(name);
    }

    /**
     * Only the internal viewer's names are listed, so an attribute served only by the parent is
     * absent from this array.
     */
    public ValueName[] getAvailableAttributeNames() {
        return internalViewer.getAvailableAttributeNames();
    }

    public boolean isAttributeAvailable(final ValueName name) {
        if (parentViewer != null && parentViewer.isAttributeAvailable(name)) {
            // The parent is asked a second time here; that call only runs after the parent has
            // reported the name as available.
            return parentViewer.isAttributeAvailable(name);
        }
        return internalViewer.isAttributeAvailable(name);
    }

    public boolean isCalculable(final ValueName name) {
        return internalViewer.isCalculable(name);
    }

    public ValueName[] getPredefinedAttributeNames() {
        return internalViewer.getPredefinedAttributeNames();
    }

    public boolean isAttributePredefined(final ValueName name) {
        return internalViewer.isAttributePredefined(name);
    }

    public SubmodelCollection getSubmodel(final ModelName name) {
        return internalViewer.getSubmodel(name);
    }

    public ModelName[] getAvailableSubmodelNames() {
        return internalViewer.getAvailableSubmodelNames();
    }

    public boolean isSubmodelAvailable(final ModelName name) {
        return internalViewer.isSubmodelAvailable(name);
    }

    public ModelDetalizationLevel getDetalizationLevel() {
        return internalViewer.getDetalizationLevel();
    }

    public IValueConverter getValueConverter(final ValueName name) {
        // The converter comes from the same viewer that getAttribute uses for this name, so value
        // and converter always match.
        if (parentViewer != null && parentViewer.isAttributeAvailable(name)) {
            return parentViewer.getValueConverter(name);
        }
        return internalViewer.getValueConverter(name);
    }
}
