package ru.ifmo.cis.education.Modelation.lib.Model;

public interface SubmodelSession extends ModelSession
{


    // При создании сессии с моделью создаётся отдельно ModelViewer для того,
    // чтобы в агрегируемой сессии не было доступа к данным из модели
    ModelDefiner getCalculationDefiner();
    /**
     * Kept apart from getModelViewer so the aggregating session has no access to the model's own
     * data.
     */
    ModelViewer getCalculationViewer();

}
