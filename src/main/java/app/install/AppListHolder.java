/*
 * Adapter subclass that adds nothing but a held reference to the install-app list activity.
 */
package app.install;

import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;
import com.quavetia.app.transfer.page.app.install.InstallAppHolder;

public class AppListHolder extends InstallAppHolder.InstallAppAdapter {

    public final ActivityInstallAppList activity;

    public AppListHolder(ActivityInstallAppList activity) {
        this.activity = activity;
    }
}
