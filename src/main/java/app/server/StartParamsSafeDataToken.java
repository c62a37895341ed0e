/*
 * Keeps the generic type SafeData<AppStartParams> at runtime so Gson can parse the start file.
 */
package app.server;

import com.google.gson.reflect.TypeToken;
import com.quavetia.app.base.bo.AppStartParams;
import com.quavetia.app.base.bo.net.SafeData;

public class StartParamsSafeDataToken extends TypeToken<SafeData<AppStartParams>> {
}
