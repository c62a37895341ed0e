/*
 * Base unchecked exception, so none of its subclasses need a throws clause.
 */
package app.utils.error;

public class SdkException extends RuntimeException {

    public SdkException() {
        super();
    }

    public SdkException(String message) {
        super(message);
    }
}
