package app.transfer.uc.order;

import app.ui.sheet.LoadingDialogFragment;

import io.reactivex.functions.Action;

/**
 * Completion action. OrderTipObserver calls L0 with the same arguments on its tip dialog.
 */
public final class FragmentRefreshAction implements Action {
    public final LoadingDialogFragment dialog;

    public FragmentRefreshAction(final LoadingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
