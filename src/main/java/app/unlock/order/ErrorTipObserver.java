/*
 * Shows each non-null error string in a MessageDialogFragment tagged "error" on the activity's
 * fragment manager. A new dialog is created for every non-null value, even while one with that tag
 * is showing.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.ui.sheet.MessageDialogFragment;
import androidx.lifecycle.Observer;

public final class ErrorTipObserver implements Observer {
    public final ActivityAuthorizeGuide activity;

    public ErrorTipObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String error = (String) o;
        if (error != null) {
            MessageDialogFragment.newInstance(error, -1L).show(activity.getSupportFragmentManager(), "error");
        }

    }
}
