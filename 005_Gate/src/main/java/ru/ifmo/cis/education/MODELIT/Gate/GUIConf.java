package ru.ifmo.cis.education.MODELIT.Gate;

/**
 * Display options passed to GUIPort.initGUI: whether edits trigger automatic calculation, and how
 * many decimal places are shown.
 */
public interface GUIConf {
    /**
     * Опция: надо ли автоматически вызывать проверку после редактирования
     *
     * @return Возвращает true, если потребитель отображения модели хочет вызывать проверку/выполнение автоматически вслед
     *         за редактированием модели
     */
    boolean shouldAutoCalculateOnChange();

    /**
     * Опция: количество знаков после запятой на экране для отображения значений
     *
     * @return Количество знаков после запятой на экране для отображения значений
     */
    int getPrecision();

}
