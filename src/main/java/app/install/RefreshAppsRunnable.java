/*
 * Drops the activity's downloadDisposable reference and resets the selection to what filterNewApps
 * picks from the current app list.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Action;

public final class RefreshAppsRunnable implements Action {

    public final ActivityInstallAppList activity;

    public RefreshAppsRunnable(ActivityInstallAppList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.downloadDisposable = null;
        List<AppInfo> list = activity.viewModel.appList.getValue();
        // The list is null until parsing succeeds, or after it failed; an empty list then clears
        // the selection.
        if (list == null) {
            list = new ArrayList<>();
        }
        activity.viewModel.updateSelectedApps(activity.filterNewApps(list));
    }
}
