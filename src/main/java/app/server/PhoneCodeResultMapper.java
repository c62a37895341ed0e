/*
 * Maps the reply to a phone-code request. Code 0 returns the data as is, without touching stored
 * account state. Code 8194 fails with the server's message as a ServerException, and any other
 * code fails with a fixed message.
 */
package app.server;

import app.utils.error.detail.ServerException;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;

import io.reactivex.functions.Function;

public class PhoneCodeResultMapper implements Function<HttpResult<RequestPhoneCodeResult>, RequestPhoneCodeResult> {

    public PhoneCodeResultMapper(AccountRepository repository) {
    }

    @Override
    public RequestPhoneCodeResult apply(HttpResult<RequestPhoneCodeResult> body) {
        if (body.getCode() == 0) {
            return body.getData();
        }
        if (body.getCode() == 8194) {
            throw new ServerException(body.getMsg());
        }

        throw new ServerException("发送 验证码 失败");
    }
}
