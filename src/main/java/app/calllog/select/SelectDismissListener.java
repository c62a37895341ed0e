/*
 * When the dialog it is attached to is dismissed, runs the activity's finisher runnable on the UI
 * thread.
 */
package app.calllog.select;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;

public final class SelectDismissListener implements DialogInterface.OnDismissListener {

    public final ActivitySelectCallLog activity;

    public SelectDismissListener(ActivitySelectCallLog activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface v) {
        // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
        // posts it.
        activity.runOnUiThread(activity.finisher);
    }
}
