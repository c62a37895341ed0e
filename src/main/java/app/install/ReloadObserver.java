/*
 * Ignores the list it is given and just asks the activity to reloadApps each time the observed
 * list changes.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import androidx.lifecycle.Observer;

import java.util.List;

public class ReloadObserver implements Observer<List<AppInfo>> {

    public final ActivityInstallAppList activity;

    public ReloadObserver(ActivityInstallAppList activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<AppInfo> o) {
        activity.reloadApps();
    }
}
