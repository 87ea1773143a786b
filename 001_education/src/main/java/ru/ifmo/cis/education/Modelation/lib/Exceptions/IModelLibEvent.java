/*
 * Common contract of library events: an EventID, formatted messages, a default format and a
 * timestamp.
 */
package ru.ifmo.cis.education.Modelation.lib.Exceptions;

public interface IModelLibEvent {
       
       EventID getId();
       
       String getMessageFormatted(String format);
       String getDefaultFormat();       
       
       
       long getTimestamp();
}
