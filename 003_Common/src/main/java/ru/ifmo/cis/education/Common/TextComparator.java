/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ru.ifmo.cis.education.Common;

public class TextComparator {

}
