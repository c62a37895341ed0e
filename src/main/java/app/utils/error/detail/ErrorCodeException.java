/*
 * SdkException subtype that keeps the given text in its public message field.
 */
package app.utils.error.detail;

import app.utils.error.SdkException;

public class ErrorCodeException extends SdkException {
    public final String message;

    public ErrorCodeException(int code, String message){
        this.message = message;
    }
}
