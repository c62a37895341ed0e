/*
 * Handles a failed connection attempt. It reports the error to analytics, wrapped with the local
 * and remote IP lists, and shows the given message as a long toast on the connecting dialog.
 */
package app.main.home;

import android.text.TextUtils;
import android.widget.Toast;

import app.error.WrappedException;
import app.net.storage.AppConfig;

import com.quavetia.app.transfer.page.main.home.DialogConnecting;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.functions.Consumer;

public final class ConnectErrorConsumer implements Consumer {
    public final DialogConnecting dialog;
    public final String message;

    public ConnectErrorConsumer(DialogConnecting dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public final void accept(Object obj) {
        DialogConnecting dialogConnecting = this.dialog;
        String str = this.message;
        Throwable th = (Throwable) obj;
        // report the failure together with the addresses of both ends
        MobclickAgent.reportError(AppConfig.application, new WrappedException(th, String.format("[%s]=>[%s]", TextUtils.join("|", dialogConnecting.localInfo.getIps()), TextUtils.join("|", dialogConnecting.remoteInfo.getIps()))));
        // requireContext throws if the dialog is no longer attached when the error arrives.
        Toast.makeText(dialogConnecting.requireContext(), str, Toast.LENGTH_LONG).show();
    }
}
