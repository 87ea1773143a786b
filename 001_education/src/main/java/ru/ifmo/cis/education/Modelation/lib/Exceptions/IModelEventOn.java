/*
 * Exposes a Throwable held inside an event through getInternalException.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public interface IModelEventOn {

  public Throwable getInternalException();
  
}
