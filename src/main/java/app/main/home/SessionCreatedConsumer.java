package app.main.home;

import android.widget.Toast;

import com.quavetia.app.transfer.page.main.home.DialogSessionConfirm;

public final class SessionCreatedConsumer implements g.a.r.b {
    public final DialogSessionConfirm dialog;

    public SessionCreatedConsumer(DialogSessionConfirm dialogSessionConfirm) {
        this.dialog = dialogSessionConfirm;
    }

    /**
     * Ignores the emitted value and only shows a short success toast.
     */
    @Override
    public final void accept(Object obj) {
        Toast.makeText(this.dialog.x0(), "创建会话成功", Toast.LENGTH_SHORT).show();
    }
}
