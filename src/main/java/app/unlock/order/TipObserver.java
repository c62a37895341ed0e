/*
 * Drives a single progress dialog tagged "tip" from a String LiveData. null dismisses the dialog
 * if present, and text either updates the dialog already showing or opens a new one.
 */
package app.unlock.order;

import androidx.fragment.app.Fragment;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.ui.sheet.TipDialogFragment;
import androidx.lifecycle.Observer;

public final class TipObserver implements Observer {
    public final ActivityAuthorizeGuide activity;

    public TipObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String tip = (String) o;
        if (tip == null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tip");
            if (fragment instanceof TipDialogFragment) {
                ((TipDialogFragment) fragment).dismiss();
            }
            return;
        }

        // Looked up again by tag so repeated values reuse one dialog instead of stacking new ones.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tip");
        if (fragment instanceof TipDialogFragment) {
            TipDialogFragment dialogFragment = (TipDialogFragment) fragment;
            // A dialog found by tag may not have its tip view yet; the text is then skipped, not
            // queued.
            if (dialogFragment.tip != null) {
                dialogFragment.tip.setText(tip);
            }
        } else {
            TipDialogFragment.newInstance(tip, -1L)
                    .show(activity.getSupportFragmentManager(), "tip");
        }
    }
}
