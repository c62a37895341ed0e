/*
 * Unwraps a purchase HttpResult into its BuyResponse when the code is 0; any other code yields
 * null instead of an error.
 */
package app.net.api;

import com.quavetia.app.base.bo.BuyResponse;
import com.quavetia.app.base.bo.net.HttpResult;
import io.reactivex.functions.Function;

/**
 * 购买响应过滤
 */
public final class BuyResponseMapper implements Function {

    public static final BuyResponseMapper INSTANCE = new BuyResponseMapper();

    @Override
    public final Object apply(Object value) {
        HttpResult result = (HttpResult) value;
        return result.getCode() == 0 ? (BuyResponse) result.getData() : null;
    }
}
