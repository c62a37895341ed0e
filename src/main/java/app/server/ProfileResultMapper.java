/*
 * Maps an account response for RxJava. A nonzero code becomes an ErrorCodeException that holds
 * both code and message. A zero code passes through AccountRepository.saveResult, so the new token
 * reaches the interceptor and the account is returned.
 */
package app.server;

import app.utils.error.detail.ErrorCodeException;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.functions.Function;

public class ProfileResultMapper implements Function<HttpResult<SafeData<UserAccount>>, UserAccount> {


    private final AccountRepository repository;
    public ProfileResultMapper(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public UserAccount apply(HttpResult<SafeData<UserAccount>> body) {
        if (body.getCode() != 0) {
            throw new ErrorCodeException(body.getCode(), body.getMsg());
        }
        // 登录成功后, 缓存账号信息、token
        // 使之在重启应用后可以直接获取
        return AccountRepository.saveResult(this.repository, body);
    }
}
