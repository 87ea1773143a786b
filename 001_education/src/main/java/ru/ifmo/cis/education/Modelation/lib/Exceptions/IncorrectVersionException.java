/*
 * Load error for a version mismatch, tagged INCORRECT_VERSION. It stores the expected and received
 * numbers and boxes them as Long to fill the two %d slots of its format.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;


public class IncorrectVersionException extends ModelCouldNotBeLoaded
{

long expected;
long current;
public IncorrectVersionException(long expected, long current)
  {
	super(EventID.INCORRECT_VERSION);
	this.expected = expected;
	this.current = current;
  }
public long getExpected()
  {return expected;}
public long getCurrent()
  {return current;}

  public String getDefaultFormat() {
    return "Invalid version. Expected %d, but received %d.";
  }
  
  protected Object[] getExFormatingObjects() {
    return new Object[] {new Long(expected) , new Long(current) };
  }

}
