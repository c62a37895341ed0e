/*
 * Wraps a Session in an immutable event and posts it as a sticky event on the default EventBus, so
 * subscribers that register later still receive the latest one.
 */
package com.quavetia.app.transfer.bo.eventbus;

import com.quavetia.app.transfer.db.entity.Session;

import org.greenrobot.eventbus.EventBus;

public class SessionCreateEvent {
    public final Session session;
    public SessionCreateEvent(Session session){
        this.session = session;
    }
    public static void notifySessionCreated(Session session){
        EventBus.getDefault().postSticky(new SessionCreateEvent(session));
    }
}
