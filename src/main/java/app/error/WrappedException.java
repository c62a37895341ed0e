/*
 * Checked exception that keeps a caller-supplied message alongside the throwable that caused it.
 */
package app.error;

public class WrappedException extends Exception {

    public final static int DEFAULT_CODE = 0;

    public WrappedException(Throwable throwable, String errorMessage) {
        super(errorMessage, throwable);
    }
}
