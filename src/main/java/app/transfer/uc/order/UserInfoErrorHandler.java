/*
 * Stateless error consumer shared through one static instance. It casts the value to Throwable and
 * reads its message, with no other effect.
 */
package app.transfer.uc.order;

import io.reactivex.functions.Consumer;

public final class UserInfoErrorHandler implements Consumer {
    public static final UserInfoErrorHandler instance = new UserInfoErrorHandler();

    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        e.getMessage();
    }
}
