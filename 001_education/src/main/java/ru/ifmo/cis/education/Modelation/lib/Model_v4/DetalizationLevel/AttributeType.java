/*
 * Describes an attribute type by its name, an initial value, a validation check and the converter
 * used for its values. Instances come only from the static create overloads. The shorter overloads
 * fill in defaults and delegate to the longer ones.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.lib.Validation.AttrCheck;
import ru.ifmo.cis.education.Modelation.lib.Validation.CommonCheck;
import ru.ifmo.cis.education.Modelation.portable.BigFloatValue;
import ru.ifmo.cis.education.Modelation.portable.FloatValue;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.IntValue;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.VC;
import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class AttributeType {

  private AttrCheck check;
  private ValueName name;
  private IValueConverter converter;
  private Value initValue;

  private AttributeType(AttrCheck check, ValueName name, IValueConverter converter, Value initValue) {
    this.check = check; this.name = name; this.converter = converter; this.initValue = initValue;
  }

  public AttrCheck getCheck() { return check; }
  public ValueName getName() { return name; }
  public IValueConverter getConverter() { return converter; }
  public Value getInitValue() { return initValue; }

  /**
   * The converter is used as given, with no link to the type of initValue. The argument order
   * differs from the private constructor, which takes check first.
   */
  public static AttributeType create(ValueName name, Value initValue, AttrCheck check, IValueConverter converter) {
    return new AttributeType(check, name, converter, initValue);
  }

  /**
   * The converter is picked from the runtime class of initValue: IntValue gives VC.IntVC,
   * FloatValue gives VC.FloatVC and BigFloatValue gives VC.BigFloatVC. Anything else, including a
   * null initValue, gets the platform default converter.
   */
  public static AttributeType create(ValueName name, Value initValue, AttrCheck check) {
    IValueConverter vc;
    if (initValue instanceof IntValue) vc = VC.IntVC;
    else
      if (initValue instanceof FloatValue) vc = VC.FloatVC;
    else
      if (initValue instanceof BigFloatValue) vc = VC.BigFloatVC;
    else
      vc = Portable.instance().getValueConverter();
    return new AttributeType(check, name, vc, initValue);
  }

  /**
   * Uses CommonCheck.NO_CHECK, then picks the converter the same way as the three-argument
   * overload.
   */
  public static AttributeType create(ValueName name, Value initValue) {
    return create(name, initValue, CommonCheck.NO_CHECK);
  }

}
