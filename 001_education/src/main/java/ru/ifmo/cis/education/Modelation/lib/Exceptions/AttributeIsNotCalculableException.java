/*
 * Thrown for an attribute that cannot be calculated; tagged NO_CALCULABLE_ATTRIBUTE and keeps the
 * attribute name.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ValueName;


public class AttributeIsNotCalculableException extends AttributeBindedException
{

public AttributeIsNotCalculableException(ValueName attributeName)
  {
	super(attributeName, EventID.NO_CALCULABLE_ATTRIBUTE);
  }
}
