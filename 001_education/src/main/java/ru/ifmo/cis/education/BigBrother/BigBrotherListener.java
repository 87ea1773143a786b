package ru.ifmo.cis.education.BigBrother;

/**
 * Интерфейс слушателя событий ошибок и предупреждений
 */
public interface BigBrotherListener {
    /**
     * Вызывается когда в BigBrother появилась новая ошибка
     *
     * @return true если слушатель принял ошибку к сведению
     */
    public boolean onNewErrorCome();

    /**
     * Вызывается когда в BigBrother'e появилось новое предупреждение
     *
     * @return true если слушатель принял предупреждение к сведению
     */
    public boolean onNewWarningCome();

    /**
     * Вызывается когда BigSister выбрасывает очередное исключение
     *
     * @param exception исключение
     */
    public void onExceptionThrow(Exception exception);

    /**
     * Вызывается когда BigSister хочет выбросить исключение
     *
     * @param ex исключение, которое хотят выбросить
     * @return true если следует его таки выбросить
     */
    public boolean shouldWeThrowException(Exception ex);

    /**
     * Вызывается при отладочной печати BigSister'a
     *
     * @param message сообщение, которое следует вывести
     */
    public void onDebugPrint(String message);

    /**
     * Завершает работу слушателя
     */
    public void finish();
}
