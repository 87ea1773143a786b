/*
 * Writes every BigBrother error and warning, and every BigSister throw and debug message, to one
 * PrintWriter, with each line prefixed by a local timestamp. The constructor registers this object
 * with both monitors, and finish() unregisters it and closes the writer. It returns true to both
 * BigBrother callbacks, so if every other listener also accepts, BigBrother drops the entry it
 * just stored. It also never vetoes a throw BigSister has requested.
 */
package ru.ifmo.cis.education.BigBrother;

import java.io.PrintWriter;
import java.util.Calendar;

import ru.ifmo.cis.education.Modelation.lib.Exceptions.ModelLibException;

/**
 * Слушатель событий BigBrother и BigSister выводящий все это в поток вывода
 */
public class BigBrotherListenerDebug implements BigBrotherListener {

    private BigBrother brother;
    private BigSister sister;
    private PrintWriter debug;

    /**
     * Создает слушатель событий BigBrother и BigSister и привязывает его к ним
     *
     * @param brother bigBrother
     * @param sister  bigSister
     * @param debug   поток вывода
     */
    public BigBrotherListenerDebug(BigBrother brother, BigSister sister, PrintWriter debug) {
        this.brother = brother;
        this.sister = sister;
        this.debug = debug;
        this.brother.addListener(this);
        this.sister.addListener(this);
    }

    public void finish() {
        brother.removeListener(this);
        sister.removeListener(this);
        debug.flush();
        debug.close();
    }

    /**
     * BigBrother adds the error before firing, so getLastError() here returns that same error and
     * is not null. If the resource bundle has no key for the error, localizing it registers a
     * warning first, which calls onNewWarningCome re-entrantly.
     */
    public boolean onNewErrorCome() {
        String message = brother.getLastErrorLocalized();
        ModelLibException ex = brother.getLastError();
        debug.println(nowStamp() + " [ERROR] : " + message);
        ex.printStackTrace(debug);
        return true;
    }

    /**
     * Returning true counts as acceptance, and BigBrother then removes this warning from its
     * store.
     */
    public boolean onNewWarningCome() {
        String message = brother.getLastWarningLocalized();
        debug.println(nowStamp() + " [WARN] : " + message);
        return true;
    }

    public void onExceptionThrow(Exception exception) {
        debug.println(nowStamp() + " [THROW] : " + exception.getClass().getName());
        exception.printStackTrace(debug);
    }

    /**
     * Always agrees, so only another listener can stop BigSister from throwing.
     */
    public boolean shouldWeThrowException(Exception ex) {
        return true;
    }

    /**
     * This is the only callback that flushes each line, so debug output appears even if finish()
     * is never called.
     */
    public void onDebugPrint(String message) {
        debug.println(nowStamp() + " [DEBUG] : " + message);
        debug.flush();
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Fields are not zero-padded, so 3 March at
     * 9:05:07.042 prints as "[3/3/2024 9:5:7.42]" with the year taken from the clock.
     */
    private String nowStamp() {
        StringBuffer timestamp = new StringBuffer();
        Calendar c = Calendar.getInstance();
        timestamp.append("[").append(c.get(Calendar.DAY_OF_MONTH)).append("/");
        timestamp.append(c.get(Calendar.MONTH) + 1).append("/").append(c.get(Calendar.YEAR));
        timestamp.append(" ").append(c.get(Calendar.HOUR_OF_DAY)).append(":");
        timestamp.append(c.get(Calendar.MINUTE)).append(":").append(c.get(Calendar.SECOND));
        timestamp.append(".").append(c.get(Calendar.MILLISECOND)).append("]");
        return timestamp.toString();
    }

    protected void finalize() throws Throwable {
        super.finalize();
        finish();
    }
}
