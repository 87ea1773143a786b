package ru.ifmo.cis.education.BigBrother;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.EventID;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.IModelLibEvent;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;
import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibWarning;
import ru.ifmo.cis.education.Modelation.portable.Portable;
import ru.ifmo.cis.education.Modelation.portable.SimpleVector;

/**
 * BigBrother класс который следит - какие ошибки возникли в библиотеке
 */
public class BigBrother {

    /**
     * Id for BigBrother's own warnings. getEventLocalized recognises it by identity and skips the
     * bundle lookup for it.
     */
    private static class BBEventId extends EventID {
        public BBEventId() {
            super("BBDebug");
        }
    }

    /**
     * Ignores the format it is given and returns the stored text, so the empty format chosen for
     * BB_DEBUG still yields the full message.
     */
    private static class BBWarn extends ModelLibWarning {

        private String message;

        public BBWarn(String message) {
            super(BB_DEBUG);
            this.message = message;
        }

        public String getMessageFormatted(String format) {
            return message;
        }
    }

    private static BBEventId BB_DEBUG = new BBEventId();


    private static BigBrother instance_ = new BigBrother();

    private BigBrother() {
    }

    /**
     * Singleton паттерн - возвращает экземпляр BigBrother
     *
     * @return Экземпляр BigBrother
     */
    public static BigBrother instance() {
        return instance_;
    }

    /**
     * These vectors are created when the single instance is built, during class initialisation, so
     * Portable must be usable by then.
     */
    private SimpleVector errors = Portable.instance().produceSimpleVector();
    private SimpleVector warnings = Portable.instance().produceSimpleVector();
    private SimpleVector listeners = Portable.instance().produceSimpleVector();
    private ResourceBundle bundle = null;

    /**
     * Указывает ресурсы, которые следует использовать при разборе кодов сообщений в сообщения понятные пользователю
     *
     * @param bundle Набор ресурсов
     */
    public void setResouceBundle(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Проверяет есть ли в хранилище хоть одна ошибка
     *
     * @return true если ошибки есть
     */
    public boolean hasErrors() {
        return errors.count() > 0;
    }

    /**
     * Проверяет есть ли в хранилище хоть одно предупреждение
     *
     * @return true если предупреждения есть
     */
    public boolean hasWarnings() {
        return warnings.count() > 0;
    }

    /**
     * Складывает ошибку error в хранилище ошибок
     *
     * @param error ошибка
     */
    public void registerError(ModelLibException error) {
        errors.add(error);
        // The error is stored before listeners run because they read it through getLastError. If
        // every listener accepts it, or none is registered, it is dropped again, so only errors
        // some listener declined stay stored.
        fireOnNewError();
    }

    /**
     * Складывает предупреждение в хранилище
     *
     * @param warning предупреждение
     */
    public void registerWarning(ModelLibWarning warning) {
        warnings.add(warning);
        fireOnNewWarning();
    }

    /**
     * Извлекает последнюю ошибку
     *
     * @return ошибка
     */
    public ModelLibException getLastError() {
        if (hasErrors()) {
            // The last element is at count-1. With nothing stored the method returns null.
            return (ModelLibException) errors.get(errors.count() - 1);
        } else {
            return null;
        }
    }

    /**
     * Извлекает последнее предупреждение
     *
     * @return предупреждение
     */
    public ModelLibWarning getLastWarning() {
        if (hasWarnings()) {
            return (ModelLibWarning) warnings.get(warnings.count() - 1);
        } else {
            return null;
        }
    }

    /**
     * Извлекает и форматирует последнюю ошибку
     *
     * @return форматированное сообщение об ошибке
     */
    public String getLastErrorLocalized() {
        return getEventLocalized(getLastError());
    }

    /**
     * Извлекает и форматирует последнее предупреждение
     *
     * @return форматированное сообщение о предупреждении
     */
    public String getLastWarningLocalized() {
        return getEventLocalized(getLastWarning());
    }

    /**
     * Возвращает сообщение так как бы оно выглядело локализовано
     *
     * @param event событие ошибка или предупреждение
     * @return локализованное сообщение
     */
    public String getEventLocalized(IModelLibEvent event) {
        // A null event, as from getLastError on an empty store, gives a null message.
        if (event == null) return null;
        if (bundle != null) {
            EventID id = event.getId();
            String format;
            // The comparison is by reference against the single static id, so only BigBrother's
            // own warnings match.
            if (id == BB_DEBUG) {
                format = "";
            } else {
                try {
                    format = bundle.getString(id.toString());
                } catch (MissingResourceException e) {
                    format = event.getDefaultFormat();
                    // This fires warning listeners in the middle of localizing. The new warning
                    // carries BB_DEBUG, so localizing it takes the empty-format branch and cannot
                    // trigger another lookup.
                    registerWarning(new BBWarn("Resource with name " + id.toString() + " was not found in bundle"));
                }
            }
            return event.getMessageFormatted(format);
        } else {
            // Without a bundle, the default format is always used and no warning is raised.
            return event.getMessageFormatted(event.getDefaultFormat());
        }
    }

    /**
     * Удаляет последнее предупреждение из хранилища
     */
    public void dropLastWarning() {
        if (hasWarnings()) {
            warnings.remove(warnings.count() - 1);
        }
    }

    /**
     * Удаляется последняя ошибка из хранилища
     */
    public void dropLastError() {
        if (hasErrors()) {
            errors.remove(errors.count() - 1);
        }
    }

    /**
     * Добавляет новый слушатель
     *
     * @param listener слушатель
     */
    public void addListener(BigBrotherListener listener) {
        // find returns -1 when absent. A duplicate add is ignored, so each listener is called once
        // per event.
        int pos = listeners.find(listener);
        if (pos == -1) {
            listeners.add(listener);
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
            listeners.remove(pos);
        }
    }

    private void fireOnNewError() {
        boolean acceptedError = true;
        for (int i = 0; i < listeners.count(); i++) {
            // Because of the short-circuit, once one listener returns false the remaining
            // listeners are not called for this error.
            acceptedError = acceptedError && ((BigBrotherListener) listeners.get(i)).onNewErrorCome();
        }
        if (acceptedError) {
            dropLastError();
        }
    }

    private void fireOnNewWarning() {
        boolean acceptedWarning = true;
        for (int i = 0; i < listeners.count(); i++) {
            // As with errors, the first refusal stops the remaining listeners from being called.
            acceptedWarning = acceptedWarning && ((BigBrotherListener) listeners.get(i)).onNewWarningCome();
        }
        if (acceptedWarning) {
            dropLastWarning();
        }
    }


}
