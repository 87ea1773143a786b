/*
 * Load error tagged INCORRECT_CLASS that keeps the expected and found producer class names. Both
 * fill the two %s slots in that order.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;


public class InvalidProducerClass extends ModelCouldNotBeLoaded
{

private String expected;
private String found;
public String getExpected()
  {return expected;}
public String getFound()
  {return found;}
public InvalidProducerClass(String expected, String found)
{
	super(EventID.INCORRECT_CLASS);
	this.expected = expected;
	this.found = found;
}

  public String getDefaultFormat() {
    return "Expected producer class is %s, but %s found.";
  }
  
  protected Object[] getExFormatingObjects() {
    return new Object[] {expected , found};
  }
}
