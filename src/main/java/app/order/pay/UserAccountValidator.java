package app.order.pay;

import com.quavetia.app.base.bo.user.UserAccount;
import g.a.r.c_2;

/**
 * Always returns true and never looks at the account.
 */
public final class UserAccountValidator implements c_2<UserAccount, Boolean> {
    public static final UserAccountValidator INSTANCE = new UserAccountValidator();

    @Override
    public Boolean apply(UserAccount userAccount) {
        return true;
    }
}
