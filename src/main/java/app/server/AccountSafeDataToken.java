/*
 * Keeps the full generic type SafeData<UserAccount> at runtime so Gson can parse the account file.
 */
package app.server;

import com.google.gson.reflect.TypeToken;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

public class AccountSafeDataToken extends TypeToken<SafeData<UserAccount>> {
}
