/*
 * Indexes one detalization level's attribute roles by name and keeps their names in input order.
 * It resolves each attribute's starting value from either its role or a separate map of init
 * values.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel.AttributeRole;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class AttributesInfoMap {
	private SimpleMap attributes;
	private SimpleMap attrInitValues;
	/**
	 * One slot per input role, so a repeated name appears twice here while the map keeps the last
	 * role given for it.
	 */
	private final ValueName[] allNames;
	
	public AttributesInfoMap(AttributeRole[] attributes,SimpleMap attrInitValues) {
		this.attrInitValues=attrInitValues;
		this.attributes=Portable.instance().produceSimpleMap();
		allNames=new ValueName[attributes.length];
		for (int i=0;i<attributes.length;i++) {
			this.attributes.put(attributes[i].getName(), attributes[i]);
			allNames[i]=attributes[i].getName();
		}
		
	}
	
	public AttributeRole get (ValueName name) {
		return (AttributeRole) attributes.get(name);
	}
	
	/**
	 * The name must be known, because its role is used without a check. A predefined value takes
	 * precedence over the init-values map.
	 */
	public Value getInitValue(ValueName name) {
		AttributeRole role = get(name);
		if (role.isPredefined())
			return role.getPredefinedValue();
		return (Value)attrInitValues.get(name);
	}
	
	public boolean containsKey(ValueName name) {
		return attributes.containsKey(name);
	}

	public int size() {
		return attributes.count();
	}

	public final ValueName[] getNames() {
		return allNames;
	}
}
