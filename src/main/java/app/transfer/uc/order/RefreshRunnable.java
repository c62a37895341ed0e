/*
 * Reloads the order list through the activity adapter's data loader. Callers post it with
 * runOnUiThread so that load starts on the UI thread.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

public final class RefreshRunnable implements Runnable {
    public final OrderHistoryActivity activity;

    public RefreshRunnable(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.dataLoader.load();
    }
}
