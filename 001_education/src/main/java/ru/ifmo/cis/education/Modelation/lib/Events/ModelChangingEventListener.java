/*
 * Callback that receives a ModelChangingEvent when a model changes.
 */
package ru.ifmo.cis.education.Modelation.lib.Events;


public interface ModelChangingEventListener
{
	void modelChanged(ModelChangingEvent event);
}
