/*
 * Declares counting, per-index session access, which may fail on index or session limit, and
 * closeAll.
 */
package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.LimitOfTheOpenedSessionExceed;

public interface SubmodelCollection {
    int count();
    ModelSession item(int index) throws IllegalArgumentException, LimitOfTheOpenedSessionExceed;
    void closeAll();  
}
