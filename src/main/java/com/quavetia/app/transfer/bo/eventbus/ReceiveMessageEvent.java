package com.quavetia.app.transfer.bo.eventbus;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Event object that carries a received session message.
 */
public class ReceiveMessageEvent {
    public final SessionMessage message;
    /**
     * Private, so instances only come from notifyReceiveEvent.
     */
    private ReceiveMessageEvent(SessionMessage message){
        this.message = message;
    }
    /**
     * Unlike the other notify helpers here, this passes the event to post rather than postSticky.
     */
    public static void notifyReceiveEvent(SessionMessage message){
        EventBus.getDefault().post(new ReceiveMessageEvent(message));
    }
}
