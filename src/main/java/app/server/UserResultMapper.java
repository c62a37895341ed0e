/*
 * Applied after an account call. A nonzero code is thrown as an ErrorCodeException with code and
 * message. A zero code is handed to AccountRepository.saveResult, which keeps the token for later
 * requests and returns the saved account, or null before init.
 */
package app.server;

import app.utils.error.detail.ErrorCodeException;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.functions.Function;

public class UserResultMapper implements Function<HttpResult<SafeData<UserAccount>>, UserAccount> {

    private final AccountRepository repository;

    public UserResultMapper(AccountRepository repository) {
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
