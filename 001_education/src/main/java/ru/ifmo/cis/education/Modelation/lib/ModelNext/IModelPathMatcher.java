/*
 * A test that says whether a given model path should be kept.
 */
package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;

public interface IModelPathMatcher {
    boolean matches(ModelPath path);
}
