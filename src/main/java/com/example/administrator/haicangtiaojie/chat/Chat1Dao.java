/*
 * Maps Chat1 onto a one-column SQLite table for greenDAO. The text key is both the entity's only
 * data and its primary key, so writing binds just that value and reading rebuilds an entity from
 * the cursor column at the given offset.
 */
package com.example.administrator.haicangtiaojie.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT1", keyed by KeyId.
 */
public class Chat1Dao extends AbstractDao<Chat1, String> {

    public static final String TABLENAME = "CHAT1";

    /**
     * Properties of entity Chat1.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property KeyId = new Property(0, String.class, "KeyId", true, "KEY_ID");
    }

    public Chat1Dao(DaoConfig config) {
        super(config);
    }

    public Chat1Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does not fail.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT1\" (\"KEY_ID\" TEXT PRIMARY KEY NOT NULL);");
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Chat1 entity) {
        // clearBindings resets parameter 1 to NULL, so a null key stays NULL and is refused by the
        // NOT NULL key column.
        stmt.clearBindings();
        String KeyId = entity.getKeyId();
        if (KeyId != null) {
            stmt.bindString(1, KeyId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chat1 entity) {
        stmt.clearBindings();
        String KeyId = entity.getKeyId();
        if (KeyId != null) {
            stmt.bindString(1, KeyId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL column yields a null key rather than an exception.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public Chat1 readEntity(Cursor cursor, int offset) {
        return new Chat1(readKey(cursor, offset));
    }

    @Override
    public void readEntity(Cursor cursor, Chat1 entity, int offset) {
        entity.setKeyId(readKey(cursor, offset));
    }

    @Override
    protected final String updateKeyAfterInsert(Chat1 entity, long rowId) {
        // The SQLite rowId is ignored because the key is the entity's own text, already set before
        // the insert.
        return entity.getKeyId();
    }

    @Override
    public String getKey(Chat1 entity) {
        return entity != null ? entity.getKeyId() : null;
    }

    @Override
    public boolean hasKey(Chat1 entity) {
        // Unlike getKey, this dereferences entity and so needs it to be non-null.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
