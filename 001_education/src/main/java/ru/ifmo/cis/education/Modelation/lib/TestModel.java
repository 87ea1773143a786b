package ru.ifmo.cis.education.Modelation.lib;

/**
 * Тесты для класса Model
 */
public class TestModel {
}
