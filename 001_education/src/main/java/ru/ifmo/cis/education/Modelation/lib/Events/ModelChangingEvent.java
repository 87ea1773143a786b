/*
 * Pairs a detailed part event with an integer cause code. The constructor is private, so
 * attributeChanging is the only way to create one, and it always sets CAUSE_ATTRIBUTE_CHANGED.
 * Listeners read the cause first, then cast the detailed event.
 */
package ru.ifmo.cis.education.Modelation.lib.Events;


public class ModelChangingEvent
{

private ModelPartChangedEvent detailedEvent;
private int cause;
private ModelChangingEvent(ModelPartChangedEvent detailedEvent, int cause)
{
	this.detailedEvent = detailedEvent;
	this.cause = cause;
}
public static ModelChangingEvent attributeChanging(ModelAttributeChangingEvent event)
{
	return new ModelChangingEvent(event, CAUSE_ATTRIBUTE_CHANGED);
}
public int getCause()
  {return cause;}
public ModelPartChangedEvent getDetailedEvent()
{return detailedEvent;}
public static final int CAUSE_ATTRIBUTE_CHANGED 		= 1;
public static final int CAUSE_SUBMODELS_COUNT_CHANGED 	= 2;
public static final int CAUSE_SUBMODEL_CHANGED			= 3;

}
