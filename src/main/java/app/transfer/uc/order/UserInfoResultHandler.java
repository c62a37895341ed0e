package app.transfer.uc.order;

/**
 * Shared stateless instance; every value is accepted and dropped.
 */
public final class UserInfoResultHandler implements g.a.r.b {
    public static final UserInfoResultHandler instance = new UserInfoResultHandler();

    @Override
    public final void accept(Object o) {
        // The result is ignored.
    }
}
