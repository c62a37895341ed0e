/*
 * Unwraps an HttpResult carrying SafeData: code 0 returns the data cast to SafeData, and any other
 * code throws SdkException with the server message, so the stream errors.
 */
package app.net.api;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;

import app.utils.error.SdkException;
import io.reactivex.functions.Function;

public final class SafeDataMapper implements Function {
    public static final SafeDataMapper INSTANCE = new SafeDataMapper();

    @Override
    public final Object apply(Object value) {
        HttpResult result = (HttpResult)value;
        if (result.getCode() != 0) {
            throw new SdkException(result.getMsg());
        } else {
            Object data = result.getData();
            return (SafeData) data;
        }
    }
}
