/*
 * Turns an account response into a UserAccount for an RxJava map step. A nonzero code fails with
 * an ErrorCodeException that carries the code and message, and a zero code is saved through
 * AccountRepository.saveResult and its result returned.
 */
package app.server;

import app.utils.error.detail.ErrorCodeException;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.functions.Function;

public class AccountResultMapper implements Function<HttpResult<SafeData<UserAccount>>, UserAccount> {

    private final AccountRepository repository;
    public AccountResultMapper(AccountRepository repository) {
        this.repository = repository;
    }

    @Override
    public UserAccount apply(HttpResult<SafeData<UserAccount>> body) {
        if (body.getCode() != 0) {
            throw new ErrorCodeException(body.getCode(), body.getMsg());
        }
        return AccountRepository.saveResult(this.repository, body);
    }
}
