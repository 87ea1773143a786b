/*
 * Carries the model that sent a change and the name of the attribute that changed;
 * ModelChangingEvent.attributeChanging wraps it.
 */
package ru.ifmo.cis.education.Modelation.lib.Events;

import ru.ifmo.cis.education.Modelation.lib.Model.Model;
import ru.ifmo.cis.education.Modelation.portable.ValueName;


public class ModelAttributeChangingEvent implements ModelPartChangedEvent
{

private Model sender;
private ValueName attribute;
public Model getSender()
{return sender;}
public ValueName getAttribute()
{return attribute;}
public ModelAttributeChangingEvent(Model sender, ValueName attribute)
  {
	this.sender = sender;
	this.attribute = attribute;
  }
}
