/*
 * LiveData observer that ignores the new value and queues a RefreshRunnable on the UI thread, so
 * any change reloads the order history list.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import androidx.lifecycle.Observer;

public final class UiRefreshObserver implements Observer {
    public final OrderHistoryActivity activity;

    public UiRefreshObserver(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        activity.runOnUiThread(new RefreshRunnable(activity));
    }
}
