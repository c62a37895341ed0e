package app.transfer.uc.order;

import app.ui.sheet.LoadingDialogFragment;

import io.reactivex.functions.Action;

/**
 * Completion action. OrderTipObserver calls dismiss the same way on its tip dialog.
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
