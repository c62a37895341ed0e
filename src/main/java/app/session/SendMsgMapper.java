/*
 * Unwraps a send reply to its Long data, and turns any non-zero result code into an exception
 * carrying that code.
 */
package app.session;

import com.quavetia.app.base.bo.net.HttpResult;

import io.reactivex.functions.Function;

public class SendMsgMapper implements Function<HttpResult<Long>, Long> {

    public SendMsgMapper(SessionClient client) {
    }

    @Override
    public Long apply(HttpResult<Long> result) throws Exception {
        if (result.getCode() != 0) {
            throw new Exception("fail to send msg: " + result.getCode());
        }
        return result.getData();
    }
}
