/*
 * Tags a named attribute with one of five roles and, for the predefined roles, a fixed value. The
 * constructor is private, so instances come only from the static factories. The predicates group
 * the roles: isPredefined covers both predefined variants, isAuxsilary covers both auxiliary
 * variants, and isChangeable is the same as isDefined.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

import ru.ifmo.cis.education.Modelation.portable.Value;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

public class AttributeRole {

  /**
   * The role codes are the distinct ints 1 to 5, so each role matches exactly one code.
   */
  private static int DEFINED = 1;
  private static int CALCULABLE = 2;
  private static int PREDEFINED = 3;
  private static int AUXILARY = 4;
  private static int AUXILARY_PREDEFINED = 5;
  private Value predefinedValue;
  private int role;
  private ValueName name;

  private AttributeRole(int role, Value predefinedValue, ValueName name) {
    this.predefinedValue = predefinedValue;
    this.name = name; this.role = role;
  }

  public boolean isDefined() {
    return role == DEFINED;
  }

  public boolean isCalculable() { return role == CALCULABLE; }

  public boolean isPredefined() {
    return role == PREDEFINED || role == AUXILARY_PREDEFINED;
  }

  public boolean isAuxsilary() {
    return role == AUXILARY || role == AUXILARY_PREDEFINED;
  }

  public boolean isChangeable() {
    return isDefined();
  }

  public Value getPredefinedValue() {
    return predefinedValue;
  }

  public ValueName getName() {
    return name;
  }

  /**
   * This overload leaves the predefined value null. The two-argument overload stores a value and
   * uses AUXILARY_PREDEFINED, so that role also answers true to isPredefined.
   */
  public static AttributeRole produceAuxilary(ValueName name) {
    return new AttributeRole(AUXILARY, null, name);
  }

  /**
   * A changeable attribute is stored with the DEFINED code.
   */
  public static AttributeRole produceChangeable(ValueName name) {
    return new AttributeRole(DEFINED, null, name);
  }

  public static AttributeRole produceCalculable(ValueName name) {
    return new AttributeRole(CALCULABLE, null, name);
  }

  public static AttributeRole produceAuxilary(ValueName name, Value value) {
    return new AttributeRole(AUXILARY_PREDEFINED, value, name);
  }

  public static AttributeRole producePredefined(ValueName name, Value value) {
    return new AttributeRole(PREDEFINED, value, name);
  }

}
