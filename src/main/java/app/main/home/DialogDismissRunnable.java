/*
 * RxJava completion action that dismisses the connecting dialog it was built with.
 */
package app.main.home;

import com.quavetia.app.transfer.page.main.home.DialogConnecting;
import io.reactivex.functions.Action;

public final class DialogDismissRunnable implements Action {
    /**
     * Kept until the stream completes; run() calls dismiss on it without any checks.
     */
    public final DialogConnecting dialog;

    public DialogDismissRunnable(DialogConnecting dialog) {
        this.dialog = dialog;
    }

    /**
     * Takes no value; dismisses the dialog.
     */
    @Override
    public final void run() {
        dialog.dismiss();
    }
}
