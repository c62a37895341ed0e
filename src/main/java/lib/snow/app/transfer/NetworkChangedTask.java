/*
 * A Runnable holding a MainActivity. When it runs, it asks the activity's HomeViewModel to reload
 * its local info. It skips the work when the activity is finishing or destroyed, or when the view
 * model has not been set.
 */
package lib.snow.app.transfer;

import com.quavetia.app.transfer.MainActivity;

import app.main.home.HomeViewModel;

public final class NetworkChangedTask implements Runnable {
    public final MainActivity owner;

    public NetworkChangedTask(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This runs later, so by then the activity may be finishing or destroyed, and homeViewModel
        // may still be null.
        MainActivity activity = this.owner;
        // 界面仍然存活时才刷新
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            HomeViewModel panel = activity.homeViewModel;
            if (panel != null) {
                panel.loadLocalInfo();
            }
        }
    }
}
