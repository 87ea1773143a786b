/*
 * Session type that redeclares ModelSession's close and closed-check operations.
 */
package ru.ifmo.cis.education.Modelation.lib.Model;

/**
 * Закрываемая сессия
 */
public interface CloseableSession extends ModelSession{

    void closeSession();
    boolean isClosed();

}
