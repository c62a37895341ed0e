/*
 * Maps every UserAccount, null included, to true whatever it holds; callers share the single
 * INSTANCE.
 */
package app.order.pay;

import com.quavetia.app.base.bo.user.UserAccount;
import io.reactivex.functions.Function;

public final class UserAccountValidator implements Function<UserAccount, Boolean> {
    public static final UserAccountValidator INSTANCE = new UserAccountValidator();

    @Override
    public Boolean apply(UserAccount userAccount) {
        return true;
    }
}
