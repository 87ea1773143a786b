package ru.ifmo.cis.education.MODELIT.Gate;

import ru.ifmo.cis.education.Common.WinUI.MainWindow.res.AdvancedResourceBundle;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.Report.Source.AttrTable.LightValueRenderer;
import ru.ifmo.cis.education.Modelation.portable.ObjectPair;

/**
 * Интерфейс, по которому загружаются GUI для моделей
 */
public interface GUIPort {
    /**
     * Метод для инициализации всего GUI для модели
     *
     * @param sourceModel
     *            модель, с которой будет работать GUI
     * @param bundle
     *            ресурсы-локализации для пояснений в опциях и пр.
     * @param forModel
     *            ресурсы-локализации для названий и пояснений элементов (переменных) конкретной модели
     * @param conf
     *            конфигуратор для некоторых опций отображения значений модели
     */
    void initGUI(IModelViewSource sourceModel, AdvancedResourceBundle bundle, AdvancedResourceBundle forModel, GUIConf conf);

    /**
     * Запрос на получение специализированных рендереров значений
     *
     * @return пары с описаниями специализированных рендереров значений
     */
    ObjectPair[] getCustomLightRenderers();

    /**
     * Запрос на получение специализированных редакторов значений
     *
     * @return пары с описаниями специализированных редакторов значений
     */
    ObjectPair[] getCustomLightEditors();

    /**
     * Запрос на получение специализированных панелей для вариации параметров
     *
     * @return пары с описаниями специализированных панелей для вариации параметров
     */
    ObjectPair[] getCustomLightVariationPanels();

    /**
     * Запрос на рендерер для значений отчёта
     *
     * @return рендерер для значений итогового отчёта
     */
    LightValueRenderer getReportLightValueRenderer();

    /**
     * Сигнал об окончании работы с <em>GUI</em>
     */
    void finishGUI();
}
