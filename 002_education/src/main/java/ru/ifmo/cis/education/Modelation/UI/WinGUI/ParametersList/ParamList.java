package ru.ifmo.cis.education.Modelation.UI.WinGUI.ParametersList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.SubmodelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.UpdatingEvent;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelPath;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.lib.Model.SubmodelPath;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IDeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.IModelPathMatcher;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepDefiner;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.Impl.DeepViewer;
import ru.ifmo.cis.education.Modelation.lib.ModelNext.ModelUtil;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

///
/// Представляет собой выпадающий список параметров
/// данной (возможно, вложенной в другую) модели.
///
/// <code>ParamList</code> реализует концепцию <code>Observer</code>
/// для того чтобы обновляться при изменении источника данных
/// или по сигналу контроллера.
///
/// @see java.util.Observer
///
public class ParamList extends JComboBox implements Observer
{
    /**
     * Источник данных, для которых строится отображение.
     */
    private IModelViewSource 		source;
    
    /**
     * Источник данных, указывающий, какую подмодель отобразить.
     */
    private SubmodelViewSource smsource;
    
    /**
     * Контроллер, получающий сигналы об изменении выбора в списке.
     */
    private IParamListController controller;
    
    /**
     * Объект, производящий локализацию названий.
     */
    private IParamListRM rm;
    
    /**
     * Текущие считанные пути в порядке следования в списке
     * (без пустого элемента).
     */
    private java.util.List pathes;
    
    /**
     * Количество элементов списка без учета пустого элемента.
     */
    private int countWithoutNone;
    
    /**
     * Изменяется ли содержимое списка нами из системных каких-либо нужд.
     */
    private boolean isChangedByUs;
    
    /**
     * Вспомогательный класс для чтения параметров из модели.
     */
    private IDeepViewer viewer;
    
    /**
     * Вспомогательный класс для проверки изменяемости параметров модели.
     */
    private IDeepDefiner definer;

    /**
     * Строит список параметров для данных источников.
     * <p> Подключается в {@code source}
     * под интерфейс {@link Observer}.
     * @param source Источник данных, для которых строится отображение
     * списка.
     * @param controller Контроллер списка.
     * @param rm Ресурс-менеджер для получения текстовых данных для
     * отображения в списке.
     * @param smsource Источник данных, указывающий, какую подмодель
     * отображать.
     * 
     * @exception NullPointerException Если источник данных
     * равен {@code null}.
     * @see DeepDefiner
     */
    public ParamList(IModelViewSource source, IParamListController controller, IParamListRM rm, SubmodelViewSource smsource)
    {
    	// All fields are set before registering and filling, because update and updateFromSource
    	// read them. A null source fails at addObserver.
    	this.smsource = smsource;
        this.rm = rm;
        this.source = source;
        this.controller = controller;
        pathes = new ArrayList();
        countWithoutNone = pathes.size();
        isChangedByUs = false;
        setEditable(false);
        source.addObserver(this);
        // The list is filled before the listener is attached, so the initial items produce no
        // user-selection callbacks.
        updateFromSource();
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Changes made by updateFromSource are ignored, so only real user choices reach
                // the controller.
                if (isChangedByUs)
                    return;
                int selected = getSelectedIndex();
                // Index 0 is the none item, and -1 (no selection) counts as none. Items
                // 1..countWithoutNone map to pathes[index-1]; with 3 paths, items 1..3 are pathes
                // 0..2.
                if ((selected > countWithoutNone) || (selected <= 0))
                    self().controller.onParamListSelectionChangedToNone(self());
                else
                    self().controller.onParamListSelectionChangedByUser(self(), (ModelPath)pathes.get(selected-1));
            }
        });
    }

    /**
     * This gives the anonymous classes a reference to the list itself.
     */
    private ParamList self()
    {
        return this;
    }

	/**
     * Реализация метода {@link Observer#update(Observable, Object)}
     *
     * Позволяет откликаться на обновление источника данных
     * и на сигналы контроллера.
     */
    public void update(Observable source, Object arg)
    {
        // The && binds tighter than ||. The list refreshes on the source's READY_FOR_UPDATE or on
        // any notification from the controller. READY_FOR_CALCULATE from the source is ignored.
        if (source == this.source && arg == UpdatingEvent.READY_FOR_UPDATE || source == controller)
            updateFromSource();
    }

    /**
     * Возвращает набор путей до параметров отображаемой модели
     * исходя из переданной {@link #source}.
     * 
     * @return Список, содержащий коллекцию {@link ModelPath} для
     * доступных параметров текущей модели.
     * 
     * @see DeepDefiner
     * @see ModelUtil#getPathesFromSession
     */
    private java.util.List getPathesFromSource()
    {
        ModelSession s = source.openSession();
        java.util.List r = new java.util.ArrayList();
        try
        {
            viewer = new DeepViewer(s);
            definer = new DeepDefiner(s);
            
            r = ModelUtil.getPathesFromSession(s, new IModelPathMatcher()
    		{
				public boolean matches(ModelPath path)
				{
					// A path is kept only if ModelUtil.getLevel is below 2, the definer reports it
					// changeable, and the controller makes it visible.
					return (ModelUtil.getLevel(path) < 2) &&
					definer.isChangeable(path) && controller.isParamVisible(self(), path);
				}
    		});

            // With more than one submodel, an entry with index 0 is built from the last path's
            // submodel name and placed first. That last path must be a SubmodelPath for the cast.
            if (smsource.submodelCount() > 1 && r.size() > 0)
            {
                ModelPath last = (ModelPath)r.get(r.size()-1);
                r.add(0, new SubmodelPath( ((SubmodelPath)last).getSubmodelName(), 0));
            }
        }
        finally
        {
            // The session is closed even if reading the paths throws.
            source.closeSession(s);
        }
        return r;
    }

    /**
     * Проверяет изменяемость заданного по имени параметра {@link ValueName}
     * для переданной сессии.
     * @param session {@link ModelSession} - Активная на момент проверки
     * сессия для заданной модели.
     * @param name Имя параметра.
     * 
     * @return <code>true</code>, если в заданной сессии параметр изменяем,
     * 		   и <code>false</code> во всех остальных случаях.
     */
    protected boolean isChangeableImpl(ModelSession session, ValueName name) {
        return session.getModelDefiner().isChangeable(name);
    }

    /**
     * Задает элементы данного списка исходя из соответствующих источников.
     * 
     * @see #getPathesFromSource()
     */
    private void updateFromSource()
    {
        // With no model the items stay as they are and the controller is not told anything.
        if (!source.modelIsDefined()) return;
        
        // The flag mutes the action listener during removeAllItems, addItem and setSelectedIndex.
        // It is reset in finally even if reading fails.
        isChangedByUs = true;
        try
        {
            // The previous selection is resolved against the old pathes before they are replaced.
            int prevSelected = getSelectedIndex();
            if (prevSelected == -1)
                prevSelected = 0;
            ModelPath prevSelectedPath = (prevSelected == 0) ? null : (ModelPath)pathes.get(prevSelected-1);
            boolean foundSelection = false;
            pathes = getPathesFromSource();
            countWithoutNone = pathes.size();
    
            removeAllItems();
            // The none item is always index 0, which keeps the index-1 mapping valid.
            addItem(rm.getNoneItem());
            for (int i = 0; i < pathes.size(); i++)
            {
            	ModelPath cur = (ModelPath)pathes.get(i);
                addItem(rm.getListItem(cur));
                // When none was selected, prevSelectedPath is null and no path matches.
                if (cur.equals(prevSelectedPath))
                {
                    setSelectedIndex(i+1);
                    foundSelection = true;
                }
            }
            // The selected path is gone. The listener is muted, so the controller is told
            // directly.
            if (!foundSelection && prevSelectedPath != null)
            {
                setSelectedIndex(0);
                controller.onParamListSelectionChangedToNone(this);
            }
            // A previous none selection stays on none.
            if (prevSelectedPath == null)
                setSelectedIndex(0);
        }
        finally
        {
            isChangedByUs = false;
        }
    }
}
