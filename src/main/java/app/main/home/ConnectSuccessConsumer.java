/*
 * Handles a successful connection request. It shows a short "request sent" toast on the connecting
 * dialog and logs a connect-success analytics event. The event carries the IP pair from the
 * emitted ConnectInfo and the device brands of both ends of the dialog.
 */
package app.main.home;

import android.widget.Toast;

import app.transfer.connect.ConnectionBuilder;
import app.net.storage.AppConfig;

import com.quavetia.app.transfer.page.main.home.DialogConnecting;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import io.reactivex.functions.Consumer;

public final class ConnectSuccessConsumer implements Consumer {
    public final DialogConnecting dialog;
    public final ConnectionBuilder connection;

    public ConnectSuccessConsumer(DialogConnecting dialog, ConnectionBuilder connection) {
        this.dialog = dialog;
        this.connection = connection;
    }

    @Override
    public final void accept(Object obj) {
        final DialogConnecting dialogConnecting = this.dialog;
        ConnectionBuilder.ConnectInfo connectInfo = (ConnectionBuilder.ConnectInfo) obj;
        Toast.makeText(dialogConnecting.requireContext(), "连接请求已发出", Toast.LENGTH_SHORT).show();

        // The IPs come from the emitted ConnectInfo, while the brands come from the dialog's local
        // and remote server info.
        String localIp = connectInfo.localIp;
        String remoteIp = connectInfo.remoteIp;
        String localBrand = dialogConnecting.localInfo.getDevice().brand;
        String remoteBrand = dialogConnecting.remoteInfo.getDevice().brand;
        HashMap<String, String> map = new HashMap<>();
        // Each attribute is written as local->remote, for example a->b; a null part is printed as
        // "null".
        map.put("link", String.format("%s->%s", localIp, remoteIp));
        map.put("brand", String.format("%s->%s", localBrand, remoteBrand));
        MobclickAgent.onEvent(AppConfig.application, "connect-success", map);
    }
}
