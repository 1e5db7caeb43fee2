/*
 * Builds a greenDAO session over an in-memory SQLite database holding the Chat1 and Session
 * tables. It stores one Session, clears the session cache and loads the row back by its key,
 * checking that every field survives the round trip through the database.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.database.sqlite.SQLiteDatabase;

import com.example.administrator.haicangtiaojie.AppTest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/** The chat's greenDAO session keeps a conversation summary (Session) in its database. */
public class DaoSessionTest extends AppTest {

    @Test
    public void sessionStoredThroughSessionDaoLoadsBackWithItsFields() {
        // SQLiteDatabase.create(null) gives a fresh in-memory database, so createTable with
        // ifNotExists false meets no existing table.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        Chat1Dao.createTable(db, false);
        SessionDao.createTable(db, false);
        // DaoSession takes one DaoConfig per DAO class, keyed by that class, matching the two
        // tables created above.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(Chat1Dao.class, new DaoConfig(db, Chat1Dao.class));
        configs.put(SessionDao.class, new DaoConfig(db, SessionDao.class));
        DaoSession daoSession = new DaoSession(db, IdentityScopeType.Session, configs);

        // A fixed millisecond timestamp makes Date equality after the round trip exact.
        Date when = new Date(1717200000000L);
        Session stored = new Session("k1", "u-med1", "c1", "c1.jpg", "张三", "你好[微笑]", 1, 3L, "Chat", when);
        daoSession.getSessionDao().insert(stored);
        // clear() empties the Session identity scope; without it load would hand back the cached
        // stored object and assertNotSame would fail, proving nothing about the database.
        daoSession.clear();
        Session loaded = daoSession.getSessionDao().load("k1");

        assertNotSame(stored, loaded);
        assertEquals("u-med1", loaded.getMyID());
        assertEquals("c1", loaded.getUserID());
        assertEquals("c1.jpg", loaded.getImage());
        assertEquals("张三", loaded.getName());
        assertEquals("你好[微笑]", loaded.getContent());
        assertEquals(1, loaded.getTag());
        assertEquals(3L, loaded.getCheckNum());
        assertEquals("Chat", loaded.getChatType());
        assertEquals(when, loaded.getDate());
    }
}
