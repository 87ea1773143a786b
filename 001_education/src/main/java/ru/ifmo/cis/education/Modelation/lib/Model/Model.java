package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.lib.Events.ModelChangingEventListener;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.LimitOfTheOpenedSessionExceed;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.UnknownDetalizationLevel;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

public interface Model
{
    /**
     * Both declared exceptions are runtime exceptions, so callers are not forced to catch them.
     */
    ModelSession openSession(ModelDetalizationLevel lev) throws UnknownDetalizationLevel, LimitOfTheOpenedSessionExceed ;
    ModelName getName();

    void subscribeOnModelChanging(ModelChangingEventListener listener);
    void unsubscribeOnModelChanging(ModelChangingEventListener listener);

    ModelDetalizationLevel[] getSupportedDetalizationLevels();
    /**
     * Checking this first avoids an UnknownDetalizationLevel from openSession.
     */
    boolean isDetalizationLevelAvailable(ModelDetalizationLevel lev);
    Model getCopy();

    // Приводит модель к определённому уровню детализации.
    // Если флаг keepValues == true, то данные модели сохраняются
    // привожу к нулям или экстраполирует, если keepValues == false, то все значения становятся недоступны
    void resetTo(ModelDetalizationLevel lev, boolean keepValues);
    ModelDetalizationLevel getPreferedDetalizationLevel();
    ModelDetalizationLevel getMoreCommonDetalizationLevel();
}
