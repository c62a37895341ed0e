/*
 * Turns an Alipay auth code into a Single of the signed-in account. It calls the repository API's
 * alipayLogin with the app id and code, then maps the response through a UserResultMapper given
 * the same repository.
 */
package com.shared.app.base.user.auth.alipay;

import com.quavetia.app.base.bo.user.UserAccount;

import app.server.AccountRepository;
import app.server.UserResultMapper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs in with an Alipay auth code: the server exchanges it for the account, which is stored like
 * every other login.
 */
public class AlipayLoginFunction implements Function<String, SingleSource<UserAccount>> {

    /**
     * The Alipay app the auth info was requested for (LoginActivity.onAlipayLogin).
     */
    public static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    @Override
    public SingleSource<UserAccount> apply(String authCode) {
        AccountRepository repository = AccountRepository.getInstance();
        Single<UserAccount> login = repository.api.alipayLogin(APP_ID, authCode)
                .map(new UserResultMapper(repository));
        // subscribeOn moves the network call to the io scheduler; the caller still chooses where
        // the result is observed.
        return login.subscribeOn(Schedulers.io());
    }
}
