/*
 * Thrown for an attribute that cannot be changed; tagged NO_CHANBEABLE_ATTRIBUTE and keeps the
 * attribute name.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ValueName;


public class AttributeIsNotChangeableException extends AttributeBindedException
{

public AttributeIsNotChangeableException(ValueName attribute)
  {
	super(attribute, EventID.NO_CHANBEABLE_ATTRIBUTE);
  }
}
