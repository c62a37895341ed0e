/*
 * Binder returned by TransferService.onBind. Every method reads the service's server field at call
 * time, so a bound screen always sees the service's current server rather than one captured at
 * bind.
 */
package lib.snow.app.transfer.service.binder;

import android.os.Binder;

import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.service.transfer.TransferService;

import app.transfer.connect.ConnectionBuilder;
import app.transfer.server.ServerController;
import app.transfer.server.TransferServer;

/**
 * The service's binder: the screens read the server's info through it and register the
 * connection requests they sent, so the server knows the peer when it confirms.
 */
public class TransferBinder extends Binder implements ServerController {

    public final TransferService service;

    public TransferBinder(TransferService service) {
        this.service = service;
    }

    /**
     * Reads this phone's addresses again (they change with the network) under a fresh code.
     */
    @Override
    public ServerInfo getServerInfo() {
        return this.service.server.buildServerInfo();
    }

    /**
     * The info the server answers with now, as last built.
     */
    @Override
    public ServerInfo getCurrentServerInfo() {
        return this.service.server.serverInfo;
    }

    @Override
    public boolean isRunning() {
        // Reports whether onCreate built a server. The other methods here dereference the server
        // directly and need it non-null, so this is the check to make first.
        return this.service.server != null;
    }

    /**
     * The peer confirms from any of its addresses, so the builder waits under each of them.
     */
    @Override
    public void addConnection(ConnectionBuilder builder) {
        final TransferServer server = this.service.server;
        for (String ip : builder.remoteServer.getIps()) {
            // Each of the peer's addresses maps to the same builder; with ips a and b, both keys
            // lead to this one builder.
            server.sessions.put(ip, builder);
        }
    }
}
