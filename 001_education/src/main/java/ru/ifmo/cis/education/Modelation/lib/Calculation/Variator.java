/*
 * A finite sequence of values: reset rewinds, next and hasMore walk it, count gives its length.
 */
package ru.ifmo.cis.education.Modelation.lib.Calculation;

import ru.ifmo.cis.education.Modelation.portable.Value;

public interface Variator {
    boolean hasMore();

    Value next();

    void reset();

    int count();

    Value get(int i);

    Variator getCopy();

    String toString(int length);

    boolean isLogarithmic();
}
