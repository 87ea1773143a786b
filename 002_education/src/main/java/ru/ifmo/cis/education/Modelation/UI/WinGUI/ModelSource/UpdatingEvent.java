package ru.ifmo.cis.education.Modelation.UI.WinGUI.ModelSource;

///
/// Такое представление события <code>READY_FOR_UPDATE</code>
/// позволяет использовать функциональность <code>Observable</code>
/// и различать, какое событие случилось среди множества других
/// возможных.
///
public class UpdatingEvent
{
    /**
     * Позволяет различать, какое именно событие произошло,
     * путем сравнения по ссылке.
     */
    private UpdatingEvent(){}

    /**
     * Когда UI готово к обновлению.
     * 
     * @see ModelAttributesTableModel
     */
    public static final UpdatingEvent READY_FOR_UPDATE = new UpdatingEvent();
    
    /**
     * Когда UI предлагается пересчитать значения.
     */
    public static final UpdatingEvent READY_FOR_CALCULATE = new UpdatingEvent();
}
