// Stand-in for the configuration studio's error log: an entry given as text.
package dreisoft.tresos.lib2.errorlog.entry;

/** An error log entry made of a message and a severity name (e.g. "WARNING"). */
public class StringErrorLogEntry extends ErrorLogEntry {

    private final String message;
    private final String severity;

    public StringErrorLogEntry(String message, String severity) {
        this.message = message;
        this.severity = severity;
    }

    @Override
    public String getSeverity() {
        return severity;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
