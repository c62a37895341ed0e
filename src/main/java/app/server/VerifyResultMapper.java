/*
 * Maps a verification response to the account. Code 0 is saved through
 * AccountRepository.saveResult and returned. Code 8195 fails as a NetworkException with the server
 * message, and any other nonzero code fails as a NetworkException with a fixed message.
 */
package app.server;

import app.utils.error.detail.NetworkException;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.functions.Function;

public class VerifyResultMapper implements Function<HttpResult<SafeData<UserAccount>>, UserAccount> {

    private final AccountRepository repository;
    public VerifyResultMapper(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public UserAccount apply(HttpResult<SafeData<UserAccount>> body) {
        if (body.getCode() == 0) {
            return AccountRepository.saveResult(this.repository, body);
        }
        if (body.getCode() == 8195) {
            throw new NetworkException(body.getMsg());
        }

        throw new NetworkException("验证失败");
    }
}
