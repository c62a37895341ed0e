/*
 * Like the other account mappers, it saves a successful response through
 * AccountRepository.saveResult. A nonzero code, however, becomes an SdkException built from the
 * message alone, so the numeric code is not carried in the error.
 */
package app.server;

import app.utils.error.SdkException;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.functions.Function;

public class SimpleResultMapper implements Function<HttpResult<SafeData<UserAccount>>, UserAccount> {

    private final AccountRepository repository;
    public SimpleResultMapper(AccountRepository repository) {
        this.repository = repository;
    }


    @Override
    public UserAccount apply(HttpResult<SafeData<UserAccount>> body) {
        if (body.getCode() != 0) {
            throw new SdkException(body.getMsg());
        }
        return AccountRepository.saveResult(this.repository, body);
    }
}
