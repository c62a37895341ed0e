package sms.list.vm;

import app.ui.sheet.LoadingDialogFragment;
import io.reactivex.functions.Action;

/**
 * Holds one loading dialog and calls its dismiss() when run.
 */
public final class DismissDialogTask implements Action {

    public final LoadingDialogFragment dialog;

    public DismissDialogTask(LoadingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.dismiss();
    }
}
