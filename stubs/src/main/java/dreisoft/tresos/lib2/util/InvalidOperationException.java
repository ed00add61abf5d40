// Stand-in for the configuration studio's utility library: an operation that cannot be carried out.
package dreisoft.tresos.lib2.util;

/** Thrown when an operation on the data model is not possible. */
public class InvalidOperationException extends RuntimeException {

    public InvalidOperationException(String message) {
        super(message);
    }

    public InvalidOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
