/*
 * Unwraps an HttpResult holding a String: code 0 returns the string data, and any other code
 * throws SdkException carrying the server's message.
 */
package app.net.api;

import com.quavetia.app.base.bo.net.HttpResult;

import app.utils.error.SdkException;
import io.reactivex.functions.Function;

public class StringResultMapper implements Function {

    @Override
    public Object apply(Object value) {
        HttpResult<String> result = (HttpResult) value;
        if (result.getCode() != 0) {
            throw new SdkException(result.getMsg());
        } else {
            return result.getData();
        }
    }

    public StringResultMapper(ApiClient client) {
    }
}
