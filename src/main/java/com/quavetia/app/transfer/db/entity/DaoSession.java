package com.quavetia.app.transfer.db.entity;

import java.util.Map;

import l.b.b.c_2;
import l.b.b.i.d_2;
import l.b.b.j.a;

public class DaoSession extends c_2 {

    private final a sessionDaoConfig;
    private final a sessionMessageDaoConfig;

    private final SessionDao sessionDao;
    private final SessionMessageDao sessionMessageDao;

    public DaoSession(l.b.b.h.a db, d_2 type,
            Map<Class<? extends l.b.b.a<?, ?>>, a> daoConfigMap
        ) {
        super(db);

        // A new config object is built per session from the shared map entry, and the type is
        // applied to that new object.
        sessionDaoConfig = new a(daoConfigMap.get(SessionDao.class));
        sessionDaoConfig.a(type);

        sessionMessageDaoConfig = new a(daoConfigMap.get(SessionMessageDao.class));
        sessionMessageDaoConfig.a(type);

        // The configs must be ready before the DAOs, which receive them together with this
        // session.
        sessionDao = new SessionDao(sessionDaoConfig, this);
        sessionMessageDao = new SessionMessageDao(sessionMessageDaoConfig, this);

        registerDao(Session.class, sessionDao);
        registerDao(SessionMessage.class, sessionMessageDao);
    }
    
    /** Clears the identity scopes of both DAOs, where present. */
    public void clear() {
        // Either scope may be null; only scopes that are present are cleared.
        l.b.b.i.a sessionScope = sessionDaoConfig.j;
        if (sessionScope != null) {
            sessionScope.clear();
        }
        l.b.b.i.a sessionMessageScope = sessionMessageDaoConfig.j;
        if (sessionMessageScope != null) {
            sessionMessageScope.clear();
        }
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

    public SessionMessageDao getSessionMessageDao() {
        return sessionMessageDao;
    }

}
