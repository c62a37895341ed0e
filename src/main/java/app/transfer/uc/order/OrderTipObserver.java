package app.transfer.uc.order;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.sheet.TipDialogFragment;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

import androidx.lifecycle.Observer;

/**
 * Keeps at most one tip dialog on the order screen, found by the fragment tag "tip". A null
 * message dismisses that dialog if it is showing. A non-null message updates the text of the
 * existing dialog, or creates and shows a new one when none is attached. Repeated messages
 * therefore reuse one dialog instead of stacking several.
 */
public final class OrderTipObserver implements Observer {
    public final OrderHistoryActivity activity;

    public OrderTipObserver(final OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String tip = (String) o;
        if (null == tip) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tip");
            // The instanceof check also covers a missing fragment, so a null message with no
            // dialog does nothing.
            if (fragment instanceof TipDialogFragment) {
                ((TipDialogFragment) fragment).dismiss();
            }
        } else {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tip");
            if (fragment instanceof TipDialogFragment) {
                TipDialogFragment dialogFrag = (TipDialogFragment) fragment;
                TextView tipTextView = dialogFrag.tip;
                // A dialog whose text view is not set yet keeps its old text, and this message is
                // dropped.
                if (null != tipTextView) {
                    tipTextView.setText(tip);
                }
            } else {
                // Shown under the same "tip" tag that the lookups above search for. This is what
                // lets later messages find and reuse this dialog.
                TipDialogFragment.newInstance(tip, -1L).show(activity.getSupportFragmentManager(), "tip");
            }
        }
    }
}
