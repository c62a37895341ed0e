package app.main.home;

import android.widget.Toast;

import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;
import io.reactivex.functions.Consumer;

public final class SessionCreatedConsumer implements Consumer {
    public final DialogSessionConfirm dialog;

    public SessionCreatedConsumer(DialogSessionConfirm dialogSessionConfirm) {
        this.dialog = dialogSessionConfirm;
    }

    /**
     * Ignores the emitted value, shows a short success toast and closes the dialog.
     */
    @Override
    public final void accept(Object obj) {
        Toast.makeText(this.dialog.requireContext(), "创建会话成功", Toast.LENGTH_SHORT).show();
        this.dialog.dismissAllowingStateLoss();
    }
}
