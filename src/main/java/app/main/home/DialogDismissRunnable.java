package app.main.home;

import com.quavetia.app.transfer.page.main.home.DialogConnecting;

public final class DialogDismissRunnable implements g.a.r.a {
    public final DialogConnecting dialog;

    public DialogDismissRunnable(DialogConnecting dialog) {
        this.dialog = dialog;
    }

    /**
     * Takes no value; passes false for both arguments to L0.
     */
    @Override
    public final void run() {
        dialog.L0(false, false);
    }
}
