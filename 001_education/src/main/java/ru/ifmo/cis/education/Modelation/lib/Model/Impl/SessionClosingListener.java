/*
 * Callback that DefaultSession calls from closeSession, passing itself as the session being
 * closed.
 */
package ru.ifmo.cis.education.Modelation.lib.Model.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;

public interface SessionClosingListener {
    void onSessionClose(ModelSession sessionToClose);
}
