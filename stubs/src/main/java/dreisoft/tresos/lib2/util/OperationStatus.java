// Stand-in for the configuration studio's utility library: the outcome of an operation.
package dreisoft.tresos.lib2.util;

import java.util.ArrayList;
import java.util.List;

/** Collects the error messages of an operation; it is OK while it holds none. */
public class OperationStatus {

    private final List<String> errors = new ArrayList<>();

    /** A new status without errors, to be filled by the operations it is passed to. */
    public static OperationStatus getOkStatus() {
        return new OperationStatus();
    }

    public void addError(String message) {
        errors.add(message);
    }

    public boolean isOk() {
        return errors.isEmpty();
    }

    public boolean isError() {
        return !errors.isEmpty();
    }

    @Override
    public String toString() {
        return isOk() ? "OK" : String.join("; ", errors);
    }
}
