package com.quavetia.app.transfer.bo.eventbus;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import l.b.a.c_2;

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
     * Unlike the other notify helpers here, this passes the event to f rather than i.
     */
    public static void notifyReceiveEvent(SessionMessage message){
        c_2.b().f(new ReceiveMessageEvent(message));
    }
}
