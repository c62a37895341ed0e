package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import d.n.q;

import java.util.List;

public class ReloadObserver implements q<List<AppInfo>> {

    public final ActivityInstallAppList activity;

    public ReloadObserver(ActivityInstallAppList activity) {
        this.activity = activity;
    }

    @Override
    public void a(List<AppInfo> o) {
        // The list value is ignored; any change triggers a full reload.
        activity.reloadApps();
    }
}
