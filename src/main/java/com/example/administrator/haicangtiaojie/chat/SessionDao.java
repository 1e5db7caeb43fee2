/*
 * Maps Session objects to rows of the SESSION table through greenDAO's AbstractDao, with a String
 * primary key taken from KeyId. Properties, createTable, both bindValues and both readers all use
 * one column order, KEY_ID through DATE, so a column that is added or moved must change all of
 * them together. Writes go through bindValues, reads go through readKey and readEntity at a cursor
 * offset, and dates are kept as epoch milliseconds.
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
 * DAO for table "SESSION": one row per conversation (Session), keyed by KeyId.
 */
public class SessionDao extends AbstractDao<Session, String> {

    public static final String TABLENAME = "SESSION";

    /**
     * Properties of entity Session.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is also the cursor offset that readEntity uses.
         */
        public final static Property KeyId = new Property(0, String.class, "KeyId", true, "KEY_ID");
        public final static Property MyID = new Property(1, String.class, "MyID", false, "MY_ID");
        public final static Property UserID = new Property(2, String.class, "UserID", false, "USER_ID");
        public final static Property Image = new Property(3, String.class, "Image", false, "IMAGE");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property Content = new Property(5, String.class, "Content", false, "CONTENT");
        /**
         * Tag and CheckNum are primitives and can never be null, and createTable marks their
         * columns NOT NULL to match.
         */
        public final static Property Tag = new Property(6, int.class, "Tag", false, "TAG");
        public final static Property CheckNum = new Property(7, long.class, "CheckNum", false, "CHECK_NUM");
        public final static Property ChatType = new Property(8, String.class, "ChatType", false, "CHAT_TYPE");
        /**
         * Date is stored in an INTEGER column as the milliseconds from Date.getTime().
         */
        public final static Property Date = new Property(9, java.util.Date.class, "Date", false, "DATE");
    }

    public SessionDao(DaoConfig config) {
        super(config);
    }

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "SESSION" (...), so
        // it does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" + //
                "\"KEY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: KeyId
                "\"MY_ID\" TEXT ," + // 1: MyID
                "\"USER_ID\" TEXT ," + // 2: UserID
                "\"IMAGE\" TEXT ," + // 3: Image
                "\"NAME\" TEXT ," + // 4: Name
                "\"CONTENT\" TEXT ," + // 5: Content
                "\"TAG\" INTEGER NOT NULL ," + // 6: Tag
                "\"CHECK_NUM\" INTEGER NOT NULL ," + // 7: CheckNum
                "\"CHAT_TYPE\" TEXT ," + // 8: ChatType
                "\"DATE\" INTEGER);"); // 9: Date
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Session entity) {
        // Clearing first matters because a statement is reused. A field that is null now is left
        // unbound and written as SQL NULL, instead of keeping the value bound for the previous
        // entity.
        stmt.clearBindings();

        String KeyId = entity.getKeyId();
        if (KeyId != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: KeyId is ordinal 0 and
            // parameter 1.
            stmt.bindString(1, KeyId);
        }

        String MyID = entity.getMyID();
        if (MyID != null) {
            stmt.bindString(2, MyID);
        }

        String UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindString(3, UserID);
        }

        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(4, Image);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
        // Primitive fields are bound without a null check, and Tag goes in as a long.
        stmt.bindLong(7, entity.getTag());
        stmt.bindLong(8, entity.getCheckNum());

        String ChatType = entity.getChatType();
        if (ChatType != null) {
            stmt.bindString(9, ChatType);
        }

        java.util.Date Date = entity.getDate();
        if (Date != null) {
            // The Date goes in as its epoch milliseconds, and readEntity turns that same number
            // back into a Date.
            stmt.bindLong(10, Date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Session entity) {
        // These are the same bindings as the DatabaseStatement version above, for the platform
        // SQLiteStatement, and the two must stay identical.
        stmt.clearBindings();

        String KeyId = entity.getKeyId();
        if (KeyId != null) {
            stmt.bindString(1, KeyId);
        }

        String MyID = entity.getMyID();
        if (MyID != null) {
            stmt.bindString(2, MyID);
        }

        String UserID = entity.getUserID();
        if (UserID != null) {
            stmt.bindString(3, UserID);
        }

        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(4, Image);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        String Content = entity.getContent();
        if (Content != null) {
            stmt.bindString(6, Content);
        }
        stmt.bindLong(7, entity.getTag());
        stmt.bindLong(8, entity.getCheckNum());

        String ChatType = entity.getChatType();
        if (ChatType != null) {
            stmt.bindString(9, ChatType);
        }

        java.util.Date Date = entity.getDate();
        if (Date != null) {
            stmt.bindLong(10, Date.getTime());
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. The offset lets the row start after other columns, as in a
        // joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Session readEntity(Cursor cursor, int offset) {
        // Columns are read by offset in ordinal order. A NULL text column becomes null, and a NULL
        // DATE becomes null rather than a Date at 0 ms.
        Session entity = new Session( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // KeyId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MyID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // UserID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Content
            cursor.getInt(offset + 6), // Tag
            cursor.getLong(offset + 7), // CheckNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ChatType
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // Date
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // Refills an existing Session in place, using the same column mapping as the readEntity
        // that builds a new one.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMyID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTag(cursor.getInt(offset + 6));
        entity.setCheckNum(cursor.getLong(offset + 7));
        entity.setChatType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDate(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
    }

    @Override
    protected final String updateKeyAfterInsert(Session entity, long rowId) {
        // The row id SQLite assigns is ignored. The key is the text KeyId already on the entity,
        // not the rowid.
        return entity.getKeyId();
    }

    @Override
    public String getKey(Session entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Session entity) {
        // A Session whose KeyId is null counts as having no key.
        return entity.getKeyId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
