/*
 * Hosts a TransferServer as an Android service. onCreate picks a free local port and builds the
 * server with a callback that holds this service as its Context. onBind always hands out the same
 * TransferBinder. onDestroy closes the server's bound channel and shuts down its two event loop
 * groups. The server field is shared with the binder, which reads it on every call.
 */
package com.quavetia.app.transfer.service.transfer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.net.storage.AppConfig;
import app.transfer.server.TransferServer;
import lib.snow.app.transfer.service.binder.TransferBinder;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Runs the transfer server while the app lives. It is started by TransferApp and bound by the
 * main and share screens, which reach the server through the binder. A server that failed to
 * start stays null, and the binder then reports not running.
 */
public class TransferService extends Service {

    private static final String TAG = "TransferService";

    /**
     * Null until onCreate builds the server, and it stays null if construction throws. onDestroy
     * and TransferBinder.isRunning both test for that.
     */
    public TransferServer server;

    public final TransferBinder binder = new TransferBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Any exception, including the IOException from freePort, is logged and reported
            // instead of thrown, so the service is still created and can be bound.
            this.server = new TransferServer(freePort(), new ServiceCallback(this));
        } catch (Exception e) {
            Log.e(TAG, "server start failed", e);
            AppConfig.reportError(e);
        }
    }

    /**
     * A port no other program holds at this moment, so two instances on one machine both start.
     */
    private static int freePort() throws IOException {
        // Port 0 lets the system choose any free port. try-with-resources closes this probe socket
        // before the method returns, which releases the port for the server to bind.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final TransferServer server = this.server;
        if (server != null) {
            // The listening channel is closed first, then both groups are shut down gracefully.
            // The local copy keeps the null check and the three calls on one reference.
            server.bindFuture.channel().close();
            server.bossGroup.shutdownGracefully();
            server.workerGroup.shutdownGracefully();
        }
    }

    /**
     * What the server's connections need from their host: the service, for content access and
     * the app's own package file.
     */
    public static class ServiceCallback implements TransferServer.TransferHost {
        public final Context service;

        public ServiceCallback(Context service) {
            this.service = service;
        }
    }
}
