package ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepAccessor;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepBase;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.portable.IValueConverter;
import ru.ifmo.cis.education.Modelation.portable.Value;

/**
 *
 * Класс объединяет вьювер ({@link DeepViewer}) и дефайнер ({@link DeepDefiner}), позволяя
 * получать и устанавливать атрибуты модели и её подмоделей по пути к ним.
 * Для получения вьюверов и дефайнеров подмодельных сессий используется объект {@link IDeepBase}.
 *
 */
public class DeepAccessor implements IDeepAccessor {

    /**
     * The viewer and the definer each keep their own list of submodel collections opened by
     * getDeepViewer and getDeepDefiner. Both lists are released only through closeAll.
     */
    DeepDefiner definer;
    DeepViewer viewer;

    /**
     * Конструктор, используемый, если надо просто использовать все как есть и не подставлять
     * в рассматриваемую вьюер-модель другие вьюеры дочерних моделей.
     * @param model основной вьюер-представление.
     * @param dmodel основной дефайнер-представление.
     */
    public DeepAccessor(ModelViewer model, ModelDefiner dmodel) {
        // Without a base, DeepDefiner and DeepViewer fall back to DefaultBase, so nested sessions
        // are seen through their own model viewer and definer.
        definer = new DeepDefiner(model, dmodel);
        viewer = new DeepViewer(model);
    }

    /**
     * Конструктор, в котором вьюеры и дефайнеры дочерних моделей получаются из их сессий
     * через переданную базу.
     * @param model основной вьюер-представление.
     * @param dmodel основной дефайнер-представление.
     * @param base база, задающая соответствие подмоделей.
     */
    public DeepAccessor(ModelViewer model, ModelDefiner dmodel, IDeepBase base) {
        // The same base goes to both parts, so reads and writes resolve a nested session to the
        // same view. With CalcBase, for example, both use a SubmodelSession's calculation viewer.
        definer = new DeepDefiner(model, dmodel, base);
        viewer = new DeepViewer(model, base);
    }

    /**
     * Проверяет доступность указанного аттрибута у вьюер-представления.
     * @return true, если аттрибут доступен в данный момент.
     * @param path путь к аттрибуту.
     */
    public boolean isAttributeAvailable(ModelPath path) {
        return viewer.isAttributeAvailable(path);
    }

    /**
     * Возвращает значение указанного аттрибута.
     * @return значение аттрибута.
     * @param path путь к аттрибуту
     */
    public Value getAttribute(ModelPath path) {
        return viewer.getAttribute(path);
    }

    /**
     * В общем случае это метод для доступа к аттрибутам, которым не являются значениями.
     * С помощью него можно для указанного пути получить вьюер того вложенного подэлемента,
     * который ему соответствует.
     * @return вьюер, соответствующий подэлементу, находящемуся по данному пути.
     * @param path путь к подэлементу.
     */
    public IDeepViewer getDeepViewer(ModelPath path) {
        // The returned viewer works on a collection this accessor keeps open, so it stays usable
        // only until closeAll.
        return viewer.getDeepViewer(path);
    }

    /**
     * Возвращает конвертер значения указанного аттрибута.
     * @param path путь к аттрибуту
     * @return конвертер значения аттрибута.
     */
    public IValueConverter getValueConverter(ModelPath path) {
        return viewer.getValueConverter(path);
    }

    /**
     * Проверяет, рассчитывается ли аттрибут модели (или подмодели), заданный путем.
     * @return true, если аттрибут рассчитывается.
     * @param path путь к аттрибуту.
     */
    public boolean isCalculable(ModelPath path) {
        return viewer.isCalculable(path);
    }

    /**
     * В общем случае предназначен для того, чтобы установить значение любого аттрибута,
     * не только простого.
     * @param path путь к аттрибуту.
     * @param value новое значение аттрибута.
     */
    public void setAttribute(ModelPath path, Value value) {
        definer.setAttribute(path, value);
    }

    /**
     * Используется для проверки в том числе и для аттрибутов из подмоделей, можно
     * ли в этот аттрибут внести изменение.
     * @param path путь к аттрибуту
     * @return true, если аттрибут допускает изменение.
     */
    public boolean isChangeable(ModelPath path) {
        return definer.isChangeable(path);
    }

    /**
     * В общем случае это метод для доступа к аттрибутам, которым не являются значениями.
     * С помощью него можно для указанного пути получить дефайнер того вложенного подэлемента,
     * который ему соответствует.
     * @return дефайнер, соответствующий подэлементу, находящемуся по данному пути.
     * @param path путь к подэлементу.
     */
    public IDeepDefiner getDeepDefiner(ModelPath path) {
        // The returned definer works on a collection this accessor keeps open, so it stays usable
        // only until closeAll.
        return definer.getDeepDefiner(path);
    }

    /**
     * Освобождает все ресурсы, задействованные классами.
     */
    public void closeAll() {
        // Closes the viewer's collections first, then the definer's. Each call empties its own
        // list, so a second closeAll does nothing.
        viewer.closeAll();
        definer.closeAll();
    }

}
