package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource;

import java.util.Observable;

import ru.ifmo.cis.education.Modelation.lib.Model.ModelSession;
import ru.ifmo.cis.education.Modelation.portable.ModelName;

///
/// Интерфейс для обеспечения данных для отображения
/// подмоделей.
///
/// <p>Логически <code>SubmodelViewSource</code> обеспечивает "предоставление" данных
/// подмодели.
///
/// <p>Как {@link Observable}, <code>SubmodelViewSource</code> позволяет
/// оповещать наблюдателей о необходимости обновления.
///
/// @see java.util.Observable
///
public abstract class SubmodelViewSource extends Observable
{
    /**
	 * Возвращает сессию подмодели с заданным номером.
     * 
     * @see ModelSession
     * @see ModelViewer#getSubmodel(ModelName)
	 */
    public abstract ModelSession openSubmodel(int index);
    
    /**
	 * Возвращает количество подмоделей.
	 * 
	 * @see ModelViewer
	 */
    public abstract int submodelCount();

    /**
	 * Закрывает сессии, полученные через {@code openSubmodel(int)}.
	 * @see #openSubmodel(int)
	 * @see #submodelCount()
	 */
    public abstract void closeSubmodel();
	
    /**
	 * Возвращает имя текущей подмодели.
	 */
    public abstract ModelName getName();
}
