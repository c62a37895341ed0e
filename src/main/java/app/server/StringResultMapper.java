/*
 * Unwraps an HttpResult<String>: it returns the data string for code 0, and otherwise throws an
 * SdkException with the server message. Nothing is saved.
 */
package app.server;

import app.utils.error.SdkException;

import com.quavetia.app.base.bo.net.HttpResult;

import io.reactivex.functions.Function;

public class StringResultMapper implements Function<HttpResult<String>, String> {

    public StringResultMapper(AccountRepository repository) {
    }


    @Override
    public String apply(HttpResult<String> body) {
        if (body.getCode() != 0) {
            throw new SdkException(body.getMsg());
        }
        return body.getData();
    }
}
