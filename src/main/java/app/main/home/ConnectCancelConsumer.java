/*
 * Clears the view model's pending connection, then dismisses the dialog, whatever value arrives.
 */
package app.main.home;

import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;
import io.reactivex.functions.Consumer;

/**
 * Closes the confirm dialog once the cancel request is done. Serves as both the success and the
 * error consumer: the pending connection is dropped either way.
 */
public final class ConnectCancelConsumer implements Consumer {
    public final DialogSessionConfirm dialog;

    public ConnectCancelConsumer(DialogSessionConfirm dialogSessionConfirm) {
        this.dialog = dialogSessionConfirm;
    }

    @Override
    public final void accept(Object obj) {
        this.dialog.viewModel.pendingConnection.setValue(null);
        // dismissAllowingStateLoss still dismisses after the activity's state is saved, where
        // dismiss would throw.
        this.dialog.dismissAllowingStateLoss();
    }
}
