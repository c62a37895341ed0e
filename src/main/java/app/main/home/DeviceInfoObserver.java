/*
 * Switches the home fragment between its local-device panel and its found-device panel as the
 * observed server info changes.
 */
package app.main.home;

import android.view.View;

import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.page.main.home.HomeFragment;

import androidx.lifecycle.Observer;

public final class DeviceInfoObserver implements Observer {
    public final HomeFragment fragment;

    public DeviceInfoObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        ServerInfo serverInfo = (ServerInfo) o;
        // Null means no device was found: the found-device row is hidden, and the local info
        // layout, connect tip, device info and device info tip are shown.
        if (serverInfo == null) {
            fragment.vFindDevice.setVisibility(View.GONE);
            fragment.vLocalInfoLayout.setVisibility(View.VISIBLE);
            fragment.vLocalConnectTip.setVisibility(View.VISIBLE);
            fragment.vLocalDeviceInfo.setVisibility(View.VISIBLE);
            fragment.vLocalDeviceInfoTip.setVisibility(View.VISIBLE);
        } else {
            fragment.vLocalInfoLayout.setVisibility(View.GONE);
            fragment.vLocalConnectTip.setVisibility(View.GONE);
            fragment.vLocalDeviceInfo.setVisibility(View.GONE);
            fragment.vLocalDeviceInfoTip.setVisibility(View.GONE);
            fragment.vFindDeviceInfo.setText(serverInfo.getDevice().toString());
            fragment.vFindDevice.setVisibility(View.VISIBLE);
        }
    }
}
