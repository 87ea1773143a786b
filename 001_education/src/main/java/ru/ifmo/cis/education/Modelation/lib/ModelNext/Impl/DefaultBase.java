package ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelDefiner;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepBase;

/**
 * Имплементация IDeepBase, возвращающая для ModelSession соответствующие ей вьюер и дефайнер.
 * Это реализация шаблона проектирования Singleton.
 * 
 */
public class DefaultBase implements IDeepBase {

    private DefaultBase(){}

    /**
     * Created eagerly when the class is loaded, so every caller shares one instance.
     */
    private static DefaultBase instance_ = new DefaultBase();

    /**
     * Возвращает единственный экземпляр класса <code>DefaultBase</code>.
     * @return единственный экземпляр класса <code>DefaultBase</code>.
     */
    public static DefaultBase instance() {
        return instance_;
    }

    /**
     * Возвращает для сессии соответствующее ей "предмодельное" представление - вьювер.
     * @return представление, соответствующее сессии.
     * @param session сессия.
     */
    public ModelViewer getViewer(ModelSession session) {
        // No substitution here: every session, including a SubmodelSession, is seen through its
        // own model viewer. CalcBase differs only for SubmodelSession.
        return session.getModelViewer();
    }

    /**
     * Возвращает для сессии соответствующее ей "предмодельное" представление - дефайнер.
     * @return представление, соответствующее сессии.
     * @param session сессия.
     */
    public ModelDefiner getDefiner(ModelSession session) {
        return session.getModelDefiner();
    }
    
}
