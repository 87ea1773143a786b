package ru.ifmo.cis.education.Modelation.lib;

/**
 * Тесты для ModelCalculator'а
 */
public class TestModelCalculator {

}
