/*
 * Maps an update-check HttpResult to an AppPublishInfo: a non-zero code throws an Exception naming
 * that code, and a successful result without data becomes AppPublishInfo.noUpdate(), so
 * subscribers never receive null.
 */
package app.net.api;

import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.base.bo.net.HttpResult;
import io.reactivex.functions.Function;

/**
 * 更新消息过滤
 */
public final class AppUpdateMapper implements Function {
    public static final AppUpdateMapper INSTANCE = new AppUpdateMapper();

    @Override
    public final Object apply(Object value) throws Exception {
        HttpResult result = (HttpResult)value;
        if (result.getCode() != 0) {
            throw new Exception("result code error : " + result.getCode());
        } else {
            Object data = result.getData();
            return data == null ? AppPublishInfo.noUpdate() : (AppPublishInfo)data;
        }
    }
}
