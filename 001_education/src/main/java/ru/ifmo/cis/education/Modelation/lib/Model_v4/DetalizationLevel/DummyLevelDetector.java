/*
 * A level detector that ignores the attributes and always reports a fixed weight, which is 99
 * unless another value is given.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

public class DummyLevelDetector implements LevelDetector {

  int weight;
  public DummyLevelDetector(int weight) { this.weight = weight; }
  public DummyLevelDetector() { this(99); }

  public int detectModelAccordanceWeight(AttributeHelper attributes) { return weight; }

}
