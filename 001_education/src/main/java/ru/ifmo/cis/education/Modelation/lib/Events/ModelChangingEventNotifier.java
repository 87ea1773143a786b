/*
 * Implemented by objects that announce a change to a named attribute.
 */
package ru.ifmo.cis.education.Modelation.lib.Events;

import ru.ifmo.cis.education.Modelation.portable.ValueName;

public interface ModelChangingEventNotifier
{
	public void fireAttributeChanged(ValueName name);
}
