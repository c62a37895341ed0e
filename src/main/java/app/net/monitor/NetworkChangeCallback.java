/*
 * Network callback that runs the owning NetworkMonitor's action whenever a network becomes
 * available; exceptions from that action are printed and swallowed so they never escape into the
 * system callback.
 */
package app.net.monitor;

import android.net.ConnectivityManager;
import android.net.Network;

public class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        try {
            monitor.callback.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
