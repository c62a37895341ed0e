/*
 * Unwraps a payment HttpResult: code 0 returns its data, and any other code throws SdkException
 * with a payment-error prefix before the server message, turning the stream into an error.
 */
package app.net.api;

import com.quavetia.app.base.bo.BuyResponse;
import com.quavetia.app.base.bo.net.HttpResult;

import app.utils.error.SdkException;
import io.reactivex.functions.Function;

/**
 * 支付响应过滤器
 */
public class PayResponseMapper implements Function {
    @Override
    public Object apply(Object value) {
        HttpResult<BuyResponse> result = (HttpResult) value;
        if (result.getCode() != 0) {
            throw new SdkException("发起支付错误:" + result.getMsg());
        } else {
            return result.getData();
        }
    }

    public PayResponseMapper(ApiClient client) {
    }
}
