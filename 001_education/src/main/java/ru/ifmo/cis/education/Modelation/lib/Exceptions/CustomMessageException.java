/*
 * Library exception with the CUSTOM id. Its free-text message is the only formatting argument for
 * its one-slot default format.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public class CustomMessageException extends ModelLibException {

  String message ;

  public CustomMessageException(String message) {
    super(EventID.CUSTOM);
    this.message = message ;
  }

  public String getDefaultFormat() {
    return "Unexpected exception: %s" ;
  }

  protected Object[] getExFormatingObjects() {
    return new Object[]{message};
  }
}
