/*
 * Reads attribute values from a map. It looks first under the ValueName key and then under that
 * name's string form. The string-form entry is turned into a Value by the platform's default
 * converter.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleMap;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class AttributeHelper {
  private SimpleMap attributes;
  public AttributeHelper(SimpleMap attributes) { this.attributes = attributes; }

  public Value get(ValueName name) {
    // The cast assumes that any entry stored under the ValueName key is already a Value.
    Value val = (Value) attributes.get(name);
    // fall back to the value stored under the string key and parse it
    if (val == null)
      val = Portable.instance().getValueConverter().parseString(attributes.get(name.toString()).toString());
    return val;
  }
}
