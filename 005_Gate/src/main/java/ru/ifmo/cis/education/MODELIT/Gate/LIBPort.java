package ru.ifmo.cis.education.MODELIT.Gate;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.StorableModel;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

/**
 * Интерфейс, по которому подключаются конкретные описания моделей
 */
public interface LIBPort {
    /**
     * Метод для получения модели текущего класса
     *
     * @return Главная модель
     */
    public StorableModel produceModel();

    /**
     * Метод для получения имени исследуемой подмодели
     *
     * @return имя исследуемой подмодели
     */
    public ModelName getAnalyzedSubmodelName();

    /**
     * Метод для получения количества реально-полезных подмоделей
     *
     * @param theSession
     *            Конкретный экземпляр сессии для модели текущего класса
     * @return Количество реально-поддерживаемых подмоделей для этой модели
     */
    public int getRealSubmodelsCount(ModelSession theSession);

}
