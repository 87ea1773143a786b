/*
 * Combines the closable-session and submodel-session contracts into one type, adding no members of
 * its own.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.CloseableSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelSession;

public interface CloseableSubmodelSession extends CloseableSession, SubmodelSession {
}
