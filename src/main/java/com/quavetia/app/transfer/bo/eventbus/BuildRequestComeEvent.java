package com.quavetia.app.transfer.bo.eventbus;

import app.transfer.connect.ConnectionBuilder;

import l.b.a.c_2;

/**
 * Event object that carries the connection builder for a build request.
 */
public class BuildRequestComeEvent {
    public final ConnectionBuilder connection;
    public BuildRequestComeEvent(ConnectionBuilder connection){
        this.connection = connection;
    }
    /**
     * Creates the event and hands it to c_2.b().i in one call.
     */
    public static void notifyBuildRequestComeEvent(ConnectionBuilder connection){
        c_2.b().i(new BuildRequestComeEvent(connection));
    }
}
