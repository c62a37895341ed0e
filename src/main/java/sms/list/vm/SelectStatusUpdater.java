package sms.list.vm;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import androidx.lifecycle.Observer;

/**
 * Observer that refreshes the selection counter; the incoming message is
 * unused.
 */
public final class SelectStatusUpdater implements Observer {

    public final ActivitySmsSelector selector;

    public SelectStatusUpdater(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onChanged(Object msg) {
        ActivitySmsSelector selector = this.selector;
        int curr = selector.viewModel.countSelected(null);
        // Throws NullPointerException if smsList.getValue() gives null, so the list must exist first.
        int all = ((List) Objects.requireNonNull(selector.viewModel.smsList.getValue())).size();
        // Example: 3 of 40 selected shows "3 / 40".
        selector.vSelectStatus.setText(String.format(
                Locale.CHINA, "%d / %d", curr, all));
    }
}
