package ru.ifmo.cis.education.Modelation.lib.Model;

/**
 * Общий интерфейс для пути к значению атрибута модели
 */
public interface ModelPath extends Comparable
{
    /**
     * Returns null at the end of a path, where isLeaf is true.
     */
    ModelPath innerNode();
    boolean isLeaf();
    boolean isValue();
    boolean hasValueAtEnd();
}
