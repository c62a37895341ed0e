package app.transfer.uc.order;

import app.ui.sheet.LoadingDialogFragment;

import g.a.r.a;

/**
 * Completion action. OrderTipObserver calls L0 with the same arguments on its tip dialog.
 */
public final class FragmentRefreshAction implements a {
    public final LoadingDialogFragment dialog;

    public FragmentRefreshAction(final LoadingDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.L0(false, false);
    }
}
