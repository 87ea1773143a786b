/*
 * Abstract base for library exceptions tied to one attribute. It passes the event id to
 * ModelLibException and keeps the attribute name. The name, as a string, is its only formatting
 * argument.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ValueName;


public abstract class AttributeBindedException  extends ModelLibException
{

private ValueName attributeName;
protected AttributeBindedException(ValueName attributeName, EventID id)
{
	super(id);
	this.attributeName = attributeName;
}
public ValueName getAttributeName()
  {return attributeName;}
  
  
  public String getMessageFormatted(String customStr) {
    
    return super.getMessageFormatted(customStr);    
  }
  
  protected Object[] getExFormatingObjects() {
    // Calls toString on the name, so formatting needs a non-null attribute name.
    return new Object[] {getAttributeName().toString()};
  }

}
