/*
 * Attribute error tagged INVALID_TYPE that keeps the expected and the actual ValueType. Its
 * formatting is inherited, so messages show only the attribute name.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ValueName;
import ru.ifmo.cis.education.Modelation.portable.ValueType;


public class InvalidAttributeTypeException extends AttributeBindedException
{

private ValueType expectedType;
private ValueType incorrectType;
public InvalidAttributeTypeException(ValueName attributeName, ValueType expectedType, ValueType incorrectType)
  {
	super(attributeName, EventID.INVALID_TYPE);
	this.expectedType = expectedType;
	this.incorrectType = incorrectType;
  }
public ValueType getExpectedType()
  {return expectedType;}
public ValueType getIncorrectType()
  {return incorrectType;}
}
