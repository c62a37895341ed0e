/*
 * SdkException subtype for network failures, with its text held in the public message field.
 */
package app.utils.error.detail;

import app.utils.error.SdkException;

public class NetworkException extends SdkException {
    public final String message;

    public NetworkException(String message){
        this.message = message;
    }
}
