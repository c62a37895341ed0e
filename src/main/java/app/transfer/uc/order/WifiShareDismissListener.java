package app.transfer.uc.order;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.uc.WifiShareActivity;

/**
 * Finishes the activity held by the owning DialogCallback whenever the dialog is dismissed,
 * whichever way it closes. Closing the dialog therefore also closes the screen.
 */
public final class WifiShareDismissListener implements DialogInterface.OnDismissListener {
    public final WifiShareActivity.DialogCallback owner;

    public WifiShareDismissListener(final WifiShareActivity.DialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        WifiShareActivity.DialogCallback owner = this.owner;
        owner.activity.finish();
    }
}
