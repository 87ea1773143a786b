package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelAttributesTable;

import java.util.Observable;
import java.util.Observer;

import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.AttributesTable.AttrTableModel;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource.IModelViewSource;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.DefaultUIController;
import ru.ifmo.cis.education.Modelation.UI.WinGUI.UI.UIController;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelDetalizationLevel;
import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.ValueName;

///
/// Модель таблицы отображения атрибутов модели
/// на основе общего класса  AttrTableModel
///
public class ModelAttributesTableModel extends AttrTableModel implements Observer
{
    /**
     * Текущий ресурс-менеджер, используемый для взаимодействия с view.
     */
    ModelAttributesTableRM		resourceManager;

    /**
     * Отображаемый источник данных.
     */
    IModelViewSource	source;

    /**
     * Инициализирует таблицу отображения атрибутов.
     * 
     * @param paramValueSource Объект, обеспечивающий доступ к предоставляемой
     *                         моделью информации. 
     * @param showWhatMode Режим отображения таблицы.
     * @param rm Ресурс-менеджер таблицы.
     * @param controller Объект, осуществляющий управление из других компонентов.
     * @param uicontroller Контроллер пользовательского интерфейса.
     * @see UIController
     * @see ModelAttributesTableRM
     */
    public ModelAttributesTableModel(IModelViewSource paramValueSource, int showWhatMode, 
    								 ModelAttributesTableRM rm, AttrTableController controller,
    								 UIController uicontroller)
    {
    	// The base class receives the same resource manager that is kept here as resourceManager,
    	// so both use the same titles.
    	super(rm, showWhatMode, controller, uicontroller);

    	this.source = paramValueSource;
    	resourceManager = rm;
    	
        // The table registers as an observer before its first refresh, so a change of source made
        // after construction also reaches update().
        paramValueSource.addObserver(this);
        // The table starts the same refresh that update() runs, so it is filled once at
        // construction without waiting for a notification.
        startUpdatingInUI(2);
    }

    /**
     * Инициализирует таблицу отображения атрибутов с контроллером
     * пользовательского интерфейса по умолчанию.
     * 
     * @param paramValueSource Объект, обеспечивающий доступ к предоставляемой
     *                         моделью информации. 
     * @param showWhatMode Режим отображения таблицы.
     * @param rm Ресурс-менеджер таблицы.
     * @param controller Объект, осуществляющий управление из других компонентов.
     * @see DefaultUIController
     * @see ModelAttributesTableRM
     */
    public ModelAttributesTableModel(IModelViewSource paramValueSource, int showWhatMode, 
		 ModelAttributesTableRM rm, AttrTableController controller) {
    	// Each table built this way gets its own new DefaultUIController.
    	this(paramValueSource, showWhatMode, rm, controller, new DefaultUIController());
    }
    
    /**
     * Возвращает ModelSession, который может быть использован
     * для получения значения параметра, получив индекс колонки.
     * @param column Индекс колонки.  
     * @return ModelSession, который может быть использован
     * для получения значения параметра или строки таблицы.
     * @see ModelSession
     */
    protected ModelSession getSessionFor(int column) {
        // Only column 1 is backed by a session; column 0 holds names. Any other index throws
        // IllegalArgumentException. The session may be null, and a non-null one must go back
        // through closeSession.
        if (column == 1)
            return source.openSession();
        
        throw new IllegalArgumentException("Column index " + column + " is invalid");
    }
    
    /**
     * Закрывает указанную ранее ModelSession
     *
     */
    protected void closeSession(ModelSession session) {
        // This is the counterpart of getSessionFor, and the session is closed by the same source
        // that opened it.
        source.closeSession(session);
    }
    
    /**
     * Возвращает все текущие возможные уровни детализации данной модели.
     * @return Массив уровней детализации.
     * 
     * @see ModelDetalizationLevel
     */
    public ModelDetalizationLevel[] getPossibleLevels()
    {
        return source.getPossibleLevels();
    }

    /**
     * Возвращает текущий определяемый уровень детализации данной модели.
     * @return Текущий уровень детализации.
     * 
     * @see ModelDetalizationLevel
     */
    protected ModelDetalizationLevel getLevel()
    {
        return source.getLevel();
    }

    /**
     * Реализация метода {@link Observer#update(Observable, Object)}
     *
     * Позволяет откликаться на обновление параметров отображаемой
     * модели.
     */
    public void update(Observable o, Object arg)
    {
        // Notifications from other observables are ignored. Any argument from the source triggers
        // a refresh, so notifyListeners, which sends two events, starts two refreshes.
        if (o == source)
            startUpdatingInUI(2);
    }

    /**
     * Реализация метода {@link TableModel#getColumnName(int)} в
     * соответствии с текущим ресурс-менеджером.
     *
     * @param column Индекс колонки.
     * 
     * @return Имя запрашиваемой колонки.
     * 
     * @see ModelAttributesTableRM#getNamesColumnTitle()
     * @see ModelAttributesTableRM#getValueColumnTitle()
     * @see TableModel#getColumnName(int)
     */
    public String getColumnName(int column)
    {
        // Column 0 gets the names title and every other index, even an out-of-range one, gets the
        // value title.
        switch (column)
        {
        case NAME_COL:
            return resourceManager.getNamesColumnTitle();

        default:
            return resourceManager.getValueColumnTitle();
        }
    }

    /**
     * Конкретизация метода {@link AttrTableModel#isSpecialChangeable(ValueName name)}
     * в соответствии с текущим типом модели.
     *
     * @param name Имя параметра, проверяемого на изменяемость по контексту
     * 						 сессии основного уровня детализации.
     * 
     * @return {@code true}, если уровень детализации определяется автоматически и
     *         данный параметр по контексту сессии основного уровня является
     *         изменяемым, и {@code false} в остальных случаях. 
     * @see ModelDefiner#isChangeable(ValueName)
     */
    protected boolean isSpecialChangeable(ValueName name)
    {
        // With an explicitly chosen level nothing is special-changeable. With an automatic level
        // the check uses the common-level session, not the current one.
        if (source.isLevelAutoDetected())
        {
        	boolean res = false;
            ModelSession s = source.openCommonSession();
            // If the session cannot be opened, the answer stays false.
            if (s != null) {
                try
                {
                    res = s.getModelDefiner().isChangeable(name);
                }
                finally
                {
                    // The session is closed even if isChangeable throws.
                    source.closeSession(s);
                }
            }
            return res;
        }
        
        return false;
    }
}
