package app.main.home;

import android.widget.Toast;

import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;

public final class SessionCreateFailedConsumer implements g.a.r.b {
    public final DialogSessionConfirm dialog;

    public SessionCreateFailedConsumer(DialogSessionConfirm dialogSessionConfirm) {
        this.dialog = dialogSessionConfirm;
    }

    /**
     * Ignores the error itself; the toast carries no detail of why creation failed.
     */
    @Override
    public final void accept(Object obj) {
        Toast.makeText(this.dialog.x0(), "创建会话失败", Toast.LENGTH_SHORT).show();
    }
}
