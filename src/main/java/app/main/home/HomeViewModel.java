package app.main.home;

import app.transfer.connect.ConnectionBuilder;
import app.transfer.server.ServerController;

import com.quavetia.app.transfer.bo.ServerInfo;

import d.n.p;
import d.n.x;

public class HomeViewModel extends x {
    public final p<ServerController> connectionState = new p<>();
    /**
     * 本机的设备信息
     */
    public final p<ServerInfo> localServerInfo = new p<>();
    public final p<ServerInfo> remoteServerInfo = new p<>();
    public final p<ConnectionBuilder> pendingConnection = new p<>();

    /**
     * 加载当前ServerInfo
     */
    public void loadLocalInfo() {
        // With no controller published, null is posted, which observers treat as having no local
        // info.
        ServerController serverController = connectionState.d();
        ServerInfo info = serverController != null ? serverController.getServerInfo() : null;
        localServerInfo.i(info);
    }
}
