/*
 * Computes an integer weight from a model's attributes, read through AttributeHelper.
 */
package ru.ifmo.cis.education.Modelation.lib.Model_v4.DetalizationLevel;

public interface LevelDetector {
  public int detectModelAccordanceWeight(AttributeHelper attributes) ;
}
