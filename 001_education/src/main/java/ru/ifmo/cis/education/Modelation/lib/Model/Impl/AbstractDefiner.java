/*
 * Base for the write side of a model session: it accepts attribute writes for one detalization
 * level and pushes them into the shared model storage. The constructor builds the list of
 * changeable names once, by asking the subclass's isChangeableImpl about every known attribute.
 * Every public method refuses to work once the parent session is closed. A write runs through
 * conversion, validation, the controller's before hook, the storage update and the controller's
 * after hook, in that order.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.AttributeIsNotChangeableException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.InvalidAttributeTypeException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.InvalidValueException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.SessionIsClosedException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownAttributeException;
import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelValidator;
import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeType;
import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.Pointer;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public abstract class AbstractDefiner implements ModelDefiner {

	protected AbstractModelController controller;
	protected InternalModelStorage storage;
	protected AttributesInfoMap attributesInfo;
	protected ModelDetalizationLevel level;
	protected CloseableSession parentSession;
	protected ModelValidator validator;
	protected SimpleMap attrTypes;
	/**
	 * Built once during construction and returned as is by getChangeableAttributeNames, in the
	 * order given by attributesInfo.getNames().
	 */
	ValueName[] changeableNames;
	public AbstractDefiner(ModelDetalizationLevel level,AbstractModelController controller,InternalModelStorage storage,AttributesInfoMap attributesInfo,  CloseableSession parentSession, ModelValidator validator, SimpleMap attrTypes) {
		super();
		this.attrTypes = attrTypes;
		this.parentSession=parentSession;
		this.validator=validator;
		this.controller = controller;
		this.storage=storage;
		this.attributesInfo = attributesInfo;
		this.level=level;
		ValueName[] availableNames = attributesInfo.getNames();
		SimpleVector changeableNamesVector = Portable.instance().produceSimpleVector();
		// isChangeableImpl runs inside the superclass constructor, so an override must not rely on
		// subclass fields, which are not yet assigned at this point.
		for (int i=0;i<availableNames.length;i++)
			if (isChangeableImpl(availableNames[i]))
				changeableNamesVector.add(availableNames[i]);
		changeableNames=new ValueName[changeableNamesVector.count()];
		changeableNamesVector.fillArray(changeableNames);
	}

	public void setAttribute(ValueName name, Value value)
			throws UnknownAttributeException,
			InvalidAttributeTypeException,
			AttributeIsNotChangeableException {
		checkSession();
		if (!attributesInfo.containsKey(name))
			throw new UnknownAttributeException(name);
		if (!isChangeableImpl(name))
			throw new AttributeIsNotChangeableException(name);
		// The attribute's type supplies the converter, so validation, the controller and storage
		// all see the converted value rather than the raw input.
		IValueConverter ivc=((AttributeType)attrTypes.get(name)).getConverter();
		
		Value adjusted=ivc.translateValue(value);
		AttrCheck failedCheck =  validator.isValid(name,adjusted);
		// A non-null AttrCheck names the rule that failed; nothing is stored and the controller is
		// not called.
		if (failedCheck != null)
			throw new InvalidValueException(failedCheck,name,adjusted);
		
		// Read before the write so that both controller hooks receive the previous value.
		Value oldVal=storage.getAttributeValue(name);
		
		if (controller!=null) {
			// The Pointer lets beforeAttributeChange substitute another value, and whatever it
			// holds afterwards is stored; that substitute is not passed through the validator
			// again.
			Pointer valuePtr=new Pointer(adjusted);
			controller.beforeAttributeChange(level,name,oldVal,valuePtr);
			adjusted = (Value) valuePtr.ptr();
		}
		storage.setAttributeValue(name, adjusted);
		
		if (controller!=null) {
			controller.afterAttributeChange(level,name,oldVal,adjusted);
		}
	}

	public ValueName[] getChangeableAttributeNames() {
		checkSession();
		return changeableNames;
	}

	public boolean isChangeable(ValueName name) {
		checkSession();
		// Unknown names give false here, while setAttribute throws for them.
		return attributesInfo.containsKey(name) && isChangeableImpl(name);
	}
	
	private void checkSession () {
		if (parentSession.isClosed())
			throw new SessionIsClosedException();
	}

	protected abstract boolean isChangeableImpl(ValueName name);

}
