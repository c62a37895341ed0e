package app.transfer.server;

import com.quavetia.app.transfer.bo.ServerInfo;

import app.transfer.connect.ConnectionBuilder;

/**
 * Both getServerInfo and getCurrentServerInfo return a ServerInfo.
 */
public interface ServerController {
	ServerInfo getServerInfo();
	ServerInfo getCurrentServerInfo();
	boolean isRunning();
	void addConnection(ConnectionBuilder builder);
}
