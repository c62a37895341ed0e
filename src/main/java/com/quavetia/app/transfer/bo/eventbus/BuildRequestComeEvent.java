package com.quavetia.app.transfer.bo.eventbus;

import app.transfer.connect.ConnectionBuilder;

import org.greenrobot.eventbus.EventBus;

/**
 * Event object that carries the connection builder for a build request.
 */
public class BuildRequestComeEvent {
    public final ConnectionBuilder connection;
    public BuildRequestComeEvent(ConnectionBuilder connection){
        this.connection = connection;
    }
    /**
     * Creates the event and hands it to EventBus.getDefault().postSticky in one call.
     */
    public static void notifyBuildRequestComeEvent(ConnectionBuilder connection){
        EventBus.getDefault().postSticky(new BuildRequestComeEvent(connection));
    }
}
