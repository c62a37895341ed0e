/*
 * Holds one DAO per entity for a single unit of work over a shared database. The constructor
 * copies each DAO's config from the master's map, so every session owns an identity scope of the
 * chosen type. It then builds the DAOs on those copies and registers them by entity class, and
 * clear empties the scopes.
 */
package com.quavetia.app.transfer.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScope;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sessionDaoConfig;
    private final DaoConfig sessionMessageDaoConfig;

    private final SessionDao sessionDao;
    private final SessionMessageDao sessionMessageDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap
        ) {
        super(db);

        // Copying the master's config keeps this session's identity scope apart from the scopes of
        // other sessions made by the same DaoMaster.
        sessionDaoConfig = new DaoConfig(daoConfigMap.get(SessionDao.class));
        sessionDaoConfig.initIdentityScope(type);

        sessionMessageDaoConfig = new DaoConfig(daoConfigMap.get(SessionMessageDao.class));
        sessionMessageDaoConfig.initIdentityScope(type);

        sessionDao = new SessionDao(sessionDaoConfig, this);
        sessionMessageDao = new SessionMessageDao(sessionMessageDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update and load calls
        // pick the right DAO from the entity's type.
        registerDao(Session.class, sessionDao);
        registerDao(SessionMessage.class, sessionMessageDao);
    }
    
    /** Clears the identity scopes of both DAOs, where present. */
    public void clear() {
        IdentityScope sessionScope = sessionDaoConfig.getIdentityScope();
        if (sessionScope != null) {
            sessionScope.clear();
        }
        IdentityScope sessionMessageScope = sessionMessageDaoConfig.getIdentityScope();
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
