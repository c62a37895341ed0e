/*
 * Handles a failed session creation by showing a short failure toast and closing the confirm
 * dialog.
 */
package app.main.home;

import android.widget.Toast;

import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;
import io.reactivex.functions.Consumer;

public final class SessionCreateFailedConsumer implements Consumer {
    public final DialogSessionConfirm dialog;

    public SessionCreateFailedConsumer(DialogSessionConfirm dialogSessionConfirm) {
        this.dialog = dialogSessionConfirm;
    }

    @Override
    public final void accept(Object obj) {
        Toast.makeText(this.dialog.requireContext(), "创建会话失败", Toast.LENGTH_SHORT).show();
        // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
        this.dialog.dismissAllowingStateLoss();
    }
}
