package sms.list.vm;

import app.ui.sheet.LoadingDialogFragment;

/**
 * Holds one loading dialog and calls its L0 with false, false when run.
 */
public final class DismissDialogTask implements g.a.r.a {

    public final LoadingDialogFragment dialog;

    public DismissDialogTask(LoadingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.dialog.L0(false, false);
    }
}
