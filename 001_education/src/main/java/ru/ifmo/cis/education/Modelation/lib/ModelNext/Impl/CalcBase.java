package ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelSession;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepBase;

/**
 * Имплементация IDeepBase, возвращающая для SubmodelSession вьювер(дефайнер) расчета.
 * Это реализация шаблона проектирования Singleton.
 *
 */
public class CalcBase implements IDeepBase {

    /**
     * Created eagerly when the class is loaded, so instance() needs no locking and always returns
     * the same object.
     */
    private static CalcBase instance_ = new CalcBase();

    private CalcBase() {
    }

    /**
     * Возвращает единственный экземпляр класса <code>CalcBase</code>.
     * @return единственный экземпляр класса <code>CalcBase</code>.
     */
    public static CalcBase instance() {
        return instance_;
    }

    /**
     * Возвращает для сессии (вообще говоря, подмодельной) соответствующее ей "предмодельное"
     * представление - вьювер. Если это SubmodelSession - возвращается вьювер расчета,
     * если нет, то имплементация по умолчанию {@link ModelSession#getModelViewer()}.
     * @return представление, соответствующее сессии.
     * @param session подмодельная сессия.
     */
    public ModelViewer getViewer(ModelSession session) {
        // Only a SubmodelSession has a separate calculation viewer. Every other session falls
        // through to its ordinary model viewer, which is what DefaultBase returns.
        if (session instanceof SubmodelSession)
            return ((SubmodelSession) session).getCalculationViewer();
        return session.getModelViewer();
    }

    /**
     * Возвращает для сессии (вообще говоря, подмодельной) соответствующее ей "предмодельное"
     * представление - дефайнер. Если это SubmodelSession - возвращается дефайнер расчета,
     * если нет, то имплементация по умолчанию {@link ModelSession#getModelDefiner()} .
     * @return представление, соответствующее сессии.
     * @param session подмодельная сессия.
     */
    public ModelDefiner getDefiner(ModelSession session) {
        // Mirrors getViewer, so a session's viewer and definer always come from the same view,
        // calculation or ordinary.
        if (session instanceof SubmodelSession)
            return ((SubmodelSession) session).getCalculationDefiner();
        return session.getModelDefiner();
    }
}
