/*
 * Unchecked SdkException subtype for bad parameters, carrying only a message.
 */
package app.utils.error;

public class ParamException extends SdkException {

    public ParamException(String message) {
        super(message);
    }
}
