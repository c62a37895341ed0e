package app.session;

import com.quavetia.app.base.bo.net.HttpResult;

import g.a.r.c_2;

public class SendMsgMapper implements c_2<HttpResult<Long>, Long> {

    public SendMsgMapper(SessionClient client) {
    }

    @Override
    public Long apply(HttpResult<Long> result) throws Exception {
        // Any nonzero code is a failure, and the exception message carries that code.
        if (result.getCode() != 0) {
            throw new Exception("fail to send msg: " + result.getCode());
        }
        return result.getData();
    }
}
