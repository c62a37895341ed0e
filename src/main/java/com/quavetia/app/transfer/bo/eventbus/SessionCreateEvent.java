package com.quavetia.app.transfer.bo.eventbus;

import com.quavetia.app.transfer.db.entity.Session;

import l.b.a.c_2;

/**
 * Event object that carries a newly created session.
 */
public class SessionCreateEvent {
    public final Session session;
    public SessionCreateEvent(Session session){
        this.session = session;
    }
    public static void notifySessionCreated(Session session){
        c_2.b().i(new SessionCreateEvent(session));
    }
}
