// Stand-in for the configuration studio's error log: one entry.
package dreisoft.tresos.lib2.errorlog.entry;

/** An entry of the error log: a severity and a message. */
public abstract class ErrorLogEntry {

    public abstract String getSeverity();

    public abstract String getMessage();

    @Override
    public String toString() {
        return getSeverity() + ": " + getMessage();
    }
}
