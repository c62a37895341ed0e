/*
 * SdkException subtype for server failures, with its text held in the public message field.
 */
package app.utils.error.detail;

import app.utils.error.SdkException;

public class ServerException extends SdkException {
    public final String message;

    public ServerException(String message){
        this.message = message;
    }
}
