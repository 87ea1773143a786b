/*
 * Load error tagged INCORRECT_MODEL_NAME that keeps the expected ModelName and the name found.
 * Both fill the two %s slots in that order.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

import ru.ifmo.cis.education.Modelation.portable.ModelName;


public class InvalidModelName extends ModelCouldNotBeLoaded
{

private ModelName expected;
private String    found;
public ModelName getExpected()
  {return expected;}
public String getFound()
  {return found;}
public InvalidModelName(ModelName expected, String found)
{
	super(EventID.INCORRECT_MODEL_NAME);
	this.expected = expected;
	this.found = found;
}

  public String getDefaultFormat() {
    return "Expected model name is %s, but %s found.";
  }
  
  protected Object[] getExFormatingObjects() {
    // Calls toString on expected, so formatting needs it to be non-null; found may be null.
    return new Object[] {expected.toString() , found};
  }
}
