package app.capture.scan;

import android.content.DialogInterface;

import com.quavetia.app.base.page.capture.CaptureActivity2;

public final class CaptureDismissListener implements DialogInterface.OnDismissListener {

    public final CaptureActivity2 activity;

    public CaptureDismissListener(CaptureActivity2 activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs the activity's finish task on the UI thread once the dialog is dismissed.
        activity.runOnUiThread(activity.finishTask);
    }
}
