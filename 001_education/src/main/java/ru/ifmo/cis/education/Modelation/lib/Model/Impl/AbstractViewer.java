/*
 * Base for the read side of a model session at one detalization level: it reports which attributes
 * and submodels are visible and returns their values from the shared storage. The constructor
 * computes the predefined and available name lists once, the latter through the subclass's
 * isAvailableImpl. Most public methods refuse to work after the parent session has closed. Reads
 * pass through the controller's beforeAttributeReading hook, and submodels are exposed as
 * SubmodelCollectionImpl views over the storage's lists.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.SessionIsClosedException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownAttributeException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownSubmodelException;
import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public abstract class AbstractViewer implements ModelViewer {
	protected AttributesInfoMap attributesInfo;
	protected ModelDetalizationLevel level;
	protected SubmodelMap submodelsInfo;
	InternalModelStorage storage;
	protected CloseableSession parentSession;
	protected AbstractModelController controller;
	protected SimpleMap attrTypes;
	
	/**
	 * Predefined names exclude auxiliary ones. Both arrays keep the order of attributesInfo and
	 * are returned as is.
	 */
	protected ValueName[] predefinedNames;
	protected ValueName[] availableNames;

	public AbstractViewer(ModelDetalizationLevel level,
			AttributesInfoMap attributesInfo, SubmodelMap submodelsInfo,
			InternalModelStorage storage, CloseableSession parentSession,
			AbstractModelController controller, SimpleMap attrTypes) {
		super();
		this.parentSession = parentSession;
		this.controller = controller;
		this.submodelsInfo = submodelsInfo;
		this.attributesInfo = attributesInfo;
		this.level = level;
		this.attrTypes = attrTypes;
		this.storage = storage;
		ValueName[] allNames = attributesInfo.getNames();
		SimpleVector predefinedNamesVector=Portable.instance().produceSimpleVector(), availNamesVector = Portable.instance().produceSimpleVector();
		for (int i=0;i<allNames.length;i++) {
			if (attributesInfo.get(allNames[i]).isPredefined() && !attributesInfo.get(allNames[i]).isAuxsilary())
				predefinedNamesVector.add(allNames[i]);
			// isAvailableImpl is called from the superclass constructor, so overrides must not
			// depend on subclass fields.
			if (isAvailableImpl(allNames[i]))
				availNamesVector.add(allNames[i]);
		}
		predefinedNames=new ValueName[predefinedNamesVector.count()];
		predefinedNamesVector.fillArray(predefinedNames);
		availableNames=new ValueName[availNamesVector.count()];
		availNamesVector.fillArray(availableNames);
	}


	public Value getAttribute(ValueName name) throws UnknownAttributeException {
		checkSession ();
		if (!attributesInfo.containsKey(name)||(!isAvailableImpl(name)))
			throw new UnknownAttributeException(name);
		Value result;
		// Predefined attributes are served from their role's fixed value instead of storage. In
		// both cases a copy is taken, and the controller may then replace it with a different
		// value.
		if (attributesInfo.get(name).isPredefined())
			result=attributesInfo.get(name).getPredefinedValue().getCopy();
		else result=storage.getAttributeValue(name).getCopy();
		if (controller!=null)
			result=controller.beforeAttributeReading(level,name,result);
		return result;
	}

	public ValueName[] getAvailableAttributeNames() {
		checkSession ();
		return availableNames;
	}

	public boolean isAttributeAvailable(ValueName name) {
		checkSession ();
		return this.attributesInfo.containsKey(name) && isAvailableImpl(name);
	}

	public boolean isCalculable(ValueName attribute) {
		checkSession ();
		// Only membership in this level is checked here, not availability.
		return attributesInfo.containsKey(attribute)
				&& attributesInfo.get(attribute).isCalculable();
	}

	public ValueName[] getPredefinedAttributeNames() {
		checkSession ();
		return predefinedNames;
	}

	public boolean isAttributePredefined(ValueName name) {
		checkSession ();
		if (this.attributesInfo.containsKey(name))
			return attributesInfo.get(name).isPredefined()&&!attributesInfo.get(name).isAuxsilary();
		return false;
	}

	public SubmodelCollection getSubmodel(ModelName name)
			throws UnknownSubmodelException {
		checkSession ();
		// The collection uses the level named in the submodel's config, not this viewer's own
		// level.
		if (submodelsInfo.containsKey(name))
			return new SubmodelCollectionImpl(submodelsInfo.get(name)
					.getDetalizationLevel(), storage.getSubmodelList(name), this);
		throw new UnknownSubmodelException(name);
	}

	public ModelName[] getAvailableSubmodelNames() {
		checkSession ();
		return submodelsInfo.submodelNames();
	}

	public boolean isSubmodelAvailable(ModelName name) {
		checkSession ();
		return submodelsInfo.containsKey(name);
	}

	/**
	 * Needs no open session, and neither does getValueConverter.
	 */
	public ModelDetalizationLevel getDetalizationLevel() {
		return level;
	}
	
	public IValueConverter getValueConverter (ValueName name) {
		if (attrTypes.containsKey(name))
			return ((AttributeType)attrTypes.get(name)).getConverter();
		// Attributes without a registered type fall back to the platform's default converter.
		return Portable.instance().getValueConverter();
	}
	
	private void checkSession () {
		if (parentSession.isClosed())
			throw new SessionIsClosedException();
	}
	
	protected abstract boolean isAvailableImpl(ValueName name);
}
