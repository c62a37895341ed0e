/*
 * Subclassing TypeToken keeps the List<AppInfo> type for Gson; the constructor argument is
 * ignored.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class AppListTypeToken extends TypeToken<List<AppInfo>> {

    public AppListTypeToken(InstallAppViewModel viewModel) {}
}
