/*
 * Each new app list is shown in the activity's adapter, and the selection is reset to the apps
 * filterNewApps picks from it.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import androidx.lifecycle.Observer;

import java.util.List;

public class AppListObserver implements Observer<List<AppInfo>> {

    public final ActivityInstallAppList activity;

    public AppListObserver(ActivityInstallAppList activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<AppInfo> o) {
        activity.appAdapter.setItems(o);
        List<AppInfo> ls = activity.filterNewApps(o);
        // updateSelectedApps clears the set first, so earlier picks are replaced, not merged.
        activity.viewModel.updateSelectedApps(ls);
    }
}
