/*
 * Marker interface with no methods for the detailed part of a ModelChangingEvent.
 */
package ru.ifmo.cis.education.Modelation.lib.Events;


public  interface ModelPartChangedEvent 
{

}
