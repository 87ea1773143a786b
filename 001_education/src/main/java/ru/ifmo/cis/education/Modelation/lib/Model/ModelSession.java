package ru.ifmo.cis.education.Modelation.lib.Model;

import ru.ifmo.cis.education.Modelation.lib.Model_v4.ModelCalculator;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

/**
 * Открытая сессия работы с моделью.
 * Выполняет роль контекста в рамках которого доступен с определённой степенью дуступ
 * к данным модели.
 */
public interface ModelSession
{
    /**
     * Each accessor works inside this session's context and its level of access to the model data.
     */
    ModelViewer getModelViewer();
    ModelDefiner getModelDefiner();
    ModelCalculator getModelCalculator();
    ModelValidator getModelValidator();
    ModelName getModelName();
    
    void closeSession();
    boolean isClosed();
}
