/*
 * Observes a string LiveData and shows each non-null value in a MessageDialogFragment tagged
 * "error" over the order-history activity.
 */
package app.transfer.uc.order;

import app.ui.sheet.MessageDialogFragment;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import androidx.lifecycle.Observer;

public final class ErrorTipObserver implements Observer {
    public final OrderHistoryActivity activity;

    public ErrorTipObserver(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String s = (String) o;
        // A null value shows no dialog, so posting null does nothing here.
        if (s != null) {
            MessageDialogFragment.newInstance(s, -1L).show(activity.getSupportFragmentManager(), "error");
        }
    }
}
