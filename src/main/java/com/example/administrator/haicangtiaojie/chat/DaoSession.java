/*
 * Holds the greenDAO data-access objects for the Chat1 and Session entities over one Database. The
 * constructor clones each DAO's configuration from the map and gives the clone its own identity
 * scope of the requested type. It then builds the DAO from that clone and registers it under its
 * entity class. clear() empties both identity scopes.
 */
package com.example.administrator.haicangtiaojie.chat;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chat1DaoConfig;
    private final DaoConfig sessionDaoConfig;

    private final Chat1Dao chat1Dao;
    private final SessionDao sessionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's cached entities apart from other sessions built from the
        // same map. A map without this class returns null, and the clone call then throws.
        chat1DaoConfig = daoConfigMap.get(Chat1Dao.class).clone();
        chat1DaoConfig.initIdentityScope(type);

        sessionDaoConfig = daoConfigMap.get(SessionDao.class).clone();
        sessionDaoConfig.initIdentityScope(type);

        chat1Dao = new Chat1Dao(chat1DaoConfig, this);
        sessionDao = new SessionDao(sessionDaoConfig, this);

        registerDao(Chat1.class, chat1Dao);
        registerDao(Session.class, sessionDao);
    }
    
    public void clear() {
        chat1DaoConfig.clearIdentityScope();
        sessionDaoConfig.clearIdentityScope();
    }

    public Chat1Dao getChat1Dao() {
        return chat1Dao;
    }

    public SessionDao getSessionDao() {
        return sessionDao;
    }

}
