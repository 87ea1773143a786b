package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;

/**
 * Интерфейс, объединяющий методы <see>ModelDefiner</see> и <see>ModelViewer</see>.
 * Помогает реализовать ленивую инициализацию контекста.
 *
 * @see IDeepAccessor
 */

public interface IDeepBase {
    /**
     * Both accessors take the session, so the context can be set up when first requested rather
     * than in advance.
     */
    ModelViewer getViewer(ModelSession session);

    ModelDefiner getDefiner(ModelSession session);
}
