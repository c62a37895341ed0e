package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.ui.sheet.MessageDialogFragment;

/**
 * Shows each non-null error in a message dialog tagged "error". Null shows nothing, so the value
 * can be cleared silently.
 */
public final class ErrorTipObserver implements d.n.q {
    public final ActivityAuthorizeGuide activity;

    public ErrorTipObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        d.l.b.e_2 activity = this.activity;
        String error = (String) o;
        if (error != null) {
            MessageDialogFragment.newInstance(error, -1L).P0(activity.D(), "error");
        }

    }
}
