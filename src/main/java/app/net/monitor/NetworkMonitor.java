/*
 * Runs a caller-supplied Action when connectivity changes. At construction it registers either a
 * NetworkChangeCallback with ConnectivityManager or, as a fallback, a receiver for the
 * connectivity-change broadcast. Both paths share the one Action, and errors it throws are
 * printed, not rethrown.
 */
package app.net.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import io.reactivex.functions.Action;

/**
 * 网络监听
 */
public class NetworkMonitor {

    public final ConnectivityManager connectivityManager;
    public final Action callback;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                try {
                    callback.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Holds the registered NetworkChangeCallback, typed as Object; stays null when the
     * broadcast-receiver path is taken.
     */
    public Object networkCallback;

    /**
     * @param context  context
     * @param callback 网络变化时的回调
     */
    public NetworkMonitor(Context context, Action callback) {
        this.callback = callback;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Callbacks are used only above Lollipop (API 21); on API 21 itself, or when no
        // ConnectivityManager is returned, the broadcast receiver is registered instead.
        if (connectivityManager != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            NetworkChangeCallback networkChangeCallback;
            networkCallback = networkChangeCallback = new NetworkChangeCallback(this);
            // From API 26 the callback follows the system default network; on API 22 to 25 it is
            // registered with a request built with no added criteria.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.registerDefaultNetworkCallback(networkChangeCallback);
            } else {
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkChangeCallback);
            }
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, intentFilter);
        }
    }
}
