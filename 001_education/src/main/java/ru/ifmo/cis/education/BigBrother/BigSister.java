package ru.ifmo.cis.education.BigBrother;

import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;

/**
 * Отслеживает места возможных исключений и по запросу выбрасывает их
 */
public class BigSister {

    /**
     * Off by default. Until activate is called, every public method except the listener methods
     * returns at once.
     */
    private boolean isActive = false;

    /**
     * Включает возможность работы BigSister'a
     */
    public void activate() {
        isActive = true;
    }

    private static BigSister instance_ = new BigSister();

    /**
     * Возвращает единственный экземпляр BigSister
     *
     * @return экземпляр класса BigSister
     */
    public static BigSister instance() {
        return instance_;
    }

    private SimpleVector possibleExceptions = Portable.instance().produceSimpleVector();
    /**
     * -1 selects no position, since positions count from 0.
     */
    private int possibleNr = -1;
    private Class possibleClass = null;
    private SimpleVector listeners = Portable.instance().produceSimpleVector();

    /**
     * Делает желание выбросить исключение
     *
     * @param nr номер исключение (считая с нуля) которое мы хотим выбросить
     */
    public void throwAt(int nr) {
        if (!isActive) {
            return;
        }
        // The index and class conditions are independent. Neither is cleared after firing, so a
        // set condition keeps firing on later calls.
        possibleNr = nr;
    }

    /**
     * Делает желание выбросить исключение
     *
     * @param exception исключение определяемое классом которое мы хотим выбросить
     */
    public void throwAt(Class exception) {
        if (!isActive) {
            return;
        }
        possibleClass = exception;
    }

    /**
     * Ложится на хвост исключению
     *
     * @param exception исключение которое собираемся выбросить
     */
    public void possibleRuntimeException(RuntimeException exception) {
        if (!isActive) {
            return;
        }
        int pos = -1;
        for (int i = 0; i < possibleExceptions.count(); i++) {
            // Exceptions are grouped by canonical class name. A class's position is the order in
            // which it was first seen since the last reset. For example, if an
            // IllegalArgumentException is seen and then a NullPointerException, they get 0 and 1,
            // and throwAt(1) fires on every later NullPointerException.
            if (possibleExceptions.get(i).getClass().getCanonicalName().equals(
                    exception.getClass().getCanonicalName())) {
                pos = i;
            }
        }
        if (pos == -1) {
            possibleExceptions.add(exception);
            pos = possibleExceptions.count() - 1;
        }
        // If both conditions match and listeners allow it, the first call throws and the second is
        // never reached. If listeners veto, they are asked again.
        if (possibleNr == pos) {
            fireExceptionThrow(exception);
        }
        if (possibleClass != null) {
            if (possibleClass.isAssignableFrom(exception.getClass())) {
                fireExceptionThrow(exception);
            }
        }
    }

    /**
     * Сбрасывает список учтённых исключений (но не заданные условия выброса)
     */
    public void resetExceptions() {
        if (!isActive) {
            return;
        }
        // Only the positions are cleared; possibleNr stays set. After a reset, the same index may
        // therefore refer to a different class.
        possibleExceptions.clear();
    }

    private void fireExceptionThrow(RuntimeException exception) {
        boolean shouldWeThrow = true;
        for (int i = 0; i < listeners.count(); i++) {
            // With no listeners, the exception is thrown. The first veto skips the remaining
            // listeners.
            shouldWeThrow = shouldWeThrow &&
                    ((BigBrotherListener) listeners.get(i)).shouldWeThrowException(exception);
        }
        if (shouldWeThrow) {
            // Every listener is notified before the throw, because nothing runs after it.
            for (int i = 0; i < listeners.count(); i++) {
                ((BigBrotherListener) listeners.get(i)).onExceptionThrow(exception);
            }
            throw exception;
        }
    }

    private void fireDebugOutput(String message) {
        for (int i = 0; i < listeners.count(); i++) {
            ((BigBrotherListener) listeners.get(i)).onDebugPrint(message);
        }
    }

    /**
     * Производит отладочную печать
     *
     * @param text строка, которую следует напечатать
     */
    public void debug(String text) {
        if (!isActive) {
            return;
        }
        fireDebugOutput(text);
    }

    /**
     * Добавляет слушатель
     *
     * @param listener слушатель
     */
    public void addListener(BigBrotherListener listener) {
        int pos = listeners.find(listener);
        if (pos == -1) {
            this.listeners.add(listener);
        }
    }

    /**
     * Удаляет слушатель
     *
     * @param listener слушатель
     */
    public void removeListener(BigBrotherListener listener) {
        int pos = listeners.find(listener);
        if (pos != -1) {
            this.listeners.remove(pos);
        }
    }


}
