package app.transfer.server;

import com.quavetia.app.transfer.bo.ServerInfo;

import app.transfer.connect.ConnectionBuilder;

/**
 * Both getServerInfo and getKey return a ServerInfo.
 */
public interface ServerController {
	ServerInfo getServerInfo();
	ServerInfo getKey();
	boolean isRunning();
	void addConnection(ConnectionBuilder builder);
}
