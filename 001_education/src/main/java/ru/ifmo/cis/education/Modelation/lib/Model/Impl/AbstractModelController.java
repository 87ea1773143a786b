package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.Pointer;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * Models UML controller that extends logic of this model.
 * Manages events rising before or after attribute change or attribute reading.
 * */

public interface AbstractModelController {
	
	/**
	 * Called before each attribute change to allow modify new attribute value. 
	 * @param level Detalization level of the operation.
	 * @param name Name of attribute which will be changed.
	 * @param oldValue Value of attribute before change was initiated.
	 * @param valuePtr Pointer to the value of attribute after change was initiated.
	 */
	public void beforeAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Pointer valuePtr); 
	
	/**
	 * Called after each attribute change. 
	 * @param level Detalization level of the operation.
	 * @param name Name of attribute which will be changed.
	 * @param oldValue Value of attribute before change was initiated.
	 * @param newValue Value of attribute after change was initiated and all before-event controllers were processed.
	 */
	public void afterAttributeChange(ModelDetalizationLevel level, ValueName name, Value oldValue, Value newValue);
	
	/**
	 * Called before each attribute reading to allow generate some attribute values on the fly. 
	 * @param level Detalization level of the operation.
	 * @param name Name of requested attribute.
	 * @param value Value of attribute.
	 * @return Actual value of this attribute, which will be really returned by model's viewer.
	 */
	public Value beforeAttributeReading(ModelDetalizationLevel level, ValueName name, Value value);
	
	/**
	 * If model is mutable, then it's copying controller will be copied too. Can also return null. 
	 */
	public AbstractModelController getCopy();
	
	/**
	 * Called just after model creation and before any detalization level is allowed.
	 * Allows execute some initialization.
	 */
	public void afterModelCreate();
}
