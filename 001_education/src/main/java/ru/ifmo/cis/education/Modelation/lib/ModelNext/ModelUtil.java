package ru.ifmo.cis.education.Modelation.lib.ModelNext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.ifmo.cis.education.Modelation.lib.Model.AttributePath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelCollection;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.portable.ModelName;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

/**
 * <p>
 * Вспомогательный класс, выполняющий некоторые манипуляции с обьектами типа Session (в частности, работу с путями).
 * </p>
 */
public class ModelUtil {

    /**
     * Получение уровня пути, где 0 - корневой приватный аттрибут
     */
    public static int getLevel(ModelPath path) {
        // Counts innerNode links. A bare attribute path is level 0, and a submodel path wrapping
        // one attribute is level 1.
        int level = 0;
        ModelPath ipath = path;
        while (ipath.innerNode() != null) {
            ipath = ipath.innerNode();
            level++;
        }
        return level;
    }

    /**
     * Возвращает список путей всех приватных аттрибутов модели
     *
     * @param session     Сессия, из которой извлекаются пути
     * @param matcher     Описание правил вывода
     * @param maxLevel    Уровень рекурсии
     * @return Список путей
     */
    public static List getPathesFromSession(ModelSession session, IModelPathMatcher matcher, int maxLevel) {
        // The matcher is applied only after the full tree is collected, so rejected paths are
        // still traversed.
        List list = getPathesFromSession(session, maxLevel);
        List result = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ModelPath path = (ModelPath) iterator.next();
            if (matcher.matches(path))
                result.add(path);
        }
        return result;
    }

    /**
     * То же, что и getPathesFromSession(описанный выше), но без ограничения уровня рекурсии
     */
    public static List getPathesFromSession(ModelSession session, IModelPathMatcher matcher) {
        // -1 removes the depth limit. The recursion stops only when maxLevel reaches 0, and
        // decrementing from -1 never gets there.
        List list = getPathesFromSession(session, -1);
        List result = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ModelPath path = (ModelPath) iterator.next();
            if (matcher.matches(path))
                result.add(path);
        }
        return result;
    }

    /**
     * Cкрытый рекурсивный метод, осуществляющий извлечение путей всех приватных аттрибутов, доступных из данной сессии.
     *
     * @param session  Сессия, из которой извлекаются пути
     * @param maxLevel Уровень рекурсии: -1 - без ограничений, иначе число уровней рекурсии.
     * @return Список путей
     */
    private static ArrayList getPathesFromSession(ModelSession session, int maxLevel) {
        // Result order: this session's attributes first, then each submodel name in turn, then
        // each of its items in index order.
        ArrayList v = new ArrayList();
        ModelViewer viewer = session.getModelViewer();
        ValueName[] availNames = viewer.getAvailableAttributeNames();
        for (int i = 0; i < availNames.length; i++)
            v.add(new AttributePath(availNames[i]));

        // maxLevel 0 returns only this session's attributes, and 1 adds those of direct submodels.
        // Any negative value behaves like -1.
        if (maxLevel != 0) {
            ModelName[] submodels = viewer.getAvailableSubmodelNames();
            for (int i = 0; i < submodels.length; i++) {
                SubmodelCollection sc = viewer.getSubmodel(submodels[i]);
                // Items are numbered from 1, and that number goes into the SubmodelPath, so paths
                // follow SubmodelCollection.item numbering.
                for (int sm = 1; sm <= sc.count(); sm++) {
                    ArrayList subv = getPathesFromSession(sc.item(sm), maxLevel - 1);
                    for (int sp = 0; sp < subv.size(); sp++)
                        v.add(new SubmodelPath(submodels[i], sm, (ModelPath) subv.get(sp)));
                }
                // Runs only after every item's paths are collected. Sessions from sc.item are not
                // used after this call.
                sc.closeAll();
            }
        }
        return v;
    }

}
