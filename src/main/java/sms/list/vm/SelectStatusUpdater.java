package sms.list.vm;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Observer that refreshes the selection counter; the incoming message is cast but otherwise
 * unused.
 */
public final class SelectStatusUpdater implements d.n.q {

    public final ActivitySmsSelector selector;

    public SelectStatusUpdater(ActivitySmsSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void a(Object msg) {
        ActivitySmsSelector selector = this.selector;
        String m = (String) msg;
        int curr = selector.viewModel.countSelected(null);
        // Throws NullPointerException if smsList.d() gives null, so the list must exist first.
        int all = ((List) Objects.requireNonNull(selector.viewModel.smsList.d())).size();
        // Example: 3 of 40 selected shows "3 / 40".
        selector.vSelectStatus.setText(String.format(
                Locale.CHINA, "%d / %d", curr, all));
    }
}
