// Stand-in for the configuration studio's error log, where plug-ins report problems.
package dreisoft.tresos.lib2.errorlog;

import dreisoft.tresos.lib2.errorlog.entry.ErrorLogEntry;
import dreisoft.tresos.lib2.errorlog.entry.StringErrorLogEntry;
import dreisoft.tresos.lib2.util.OperationStatus;

/** Prints each logged entry on standard error. */
public final class ErrorLog {

    public static final ErrorLog INSTANCE = new ErrorLog();

    private ErrorLog() {
    }

    public synchronized void log(ErrorLogEntry entry) {
        System.err.println(entry);
    }

    public void log(OperationStatus status) {
        log(new StringErrorLogEntry(status.toString(), status.isOk() ? "INFO" : "ERROR"));
    }

    public void log(Throwable throwable) {
        log(new StringErrorLogEntry(String.valueOf(throwable), "ERROR"));
    }
}
