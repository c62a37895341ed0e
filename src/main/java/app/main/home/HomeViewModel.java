/*
 * Home-screen state held as LiveData: the server controller, the local and remote server info, and
 * a pending connection. loadLocalInfo copies the controller's current server info into
 * localServerInfo, so that value stays null until a controller has been set.
 */
package app.main.home;

import app.transfer.connect.ConnectionBuilder;
import app.transfer.server.ServerController;

import com.quavetia.app.transfer.bo.ServerInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
    public final MutableLiveData<ServerController> serverController = new MutableLiveData<>();
    /**
     * 本机的设备信息
     */
    public final MutableLiveData<ServerInfo> localServerInfo = new MutableLiveData<>();
    public final MutableLiveData<ServerInfo> remoteServerInfo = new MutableLiveData<>();
    public final MutableLiveData<ConnectionBuilder> pendingConnection = new MutableLiveData<>();

    /**
     * 加载当前ServerInfo
     */
    public void loadLocalInfo() {
        ServerController serverController = this.serverController.getValue();
        // Without a controller, null is published, which the home observers show as the no-device
        // state.
        ServerInfo info = serverController != null ? serverController.getServerInfo() : null;
        localServerInfo.setValue(info);
    }
}
