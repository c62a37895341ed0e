/*
 * One listener object serves as both the click and the cancel listener of a dialog, and both paths
 * end in run, which finishes the activity given at construction.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity when the dialog's button is pressed or the dialog is cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Which button was pressed is ignored.
        run();
    }

    private void run() {
        activityToFinish.finish();
    }
}
