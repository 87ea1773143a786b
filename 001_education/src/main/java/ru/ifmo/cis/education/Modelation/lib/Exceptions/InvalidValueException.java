/*
 * Library exception tagged CHECK_FAILED. It records which AttrCheck failed and for which attribute
 * name and value. Its formatting objects fill the three %s slots in order: name, value, check.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;


public class InvalidValueException extends ModelLibException 
{

private AttrCheck failedCheck;
private ValueName failedValueName;
private Value failedValue;
public Value getFailedValue()
{return failedValue;} 
public InvalidValueException(AttrCheck failedCheck,
                              ValueName failedValueName,
							  Value failedValue)
  {
	super(EventID.CHECK_FAILED);
	this.failedValue = failedValue;
	this.failedCheck = failedCheck;
	this.failedValueName = failedValueName;
  }
public ValueName getFailedValueName()
  {return failedValueName;}
public AttrCheck getFailedCheck()
  {return failedCheck;}

  public String getDefaultFormat() {
    return "Check is failed for value %s = %s : %s";
  }
  
  protected Object[] getExFormatingObjects() {
    // Each argument falls back to "<unknown>" when its field is null, so a message can still be
    // built from partial data.
    return new Object[] {failedValueName!=null?failedValueName.toString():"<unknown>" ,failedValue !=null? failedValue.toString():"<unknown>" , failedCheck!=null?failedCheck.toString():"<unknown>"};
  }
  
}
