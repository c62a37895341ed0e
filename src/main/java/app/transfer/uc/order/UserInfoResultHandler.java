/*
 * Has no fields, so its one static instance can be shared across any number of subscriptions.
 */
package app.transfer.uc.order;

import io.reactivex.functions.Consumer;

public final class UserInfoResultHandler implements Consumer {
    public static final UserInfoResultHandler instance = new UserInfoResultHandler();

    @Override
    public final void accept(Object o) {
        // The result is ignored.
    }
}
