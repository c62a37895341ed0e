/*
 * Maps Session objects to rows of the SESSION table and back for greenDAO's AbstractDao. All
 * thirteen columns keep one fixed order: Property ordinal n is column n in createTable, SQL
 * parameter n+1 in both bindValues overloads, and cursor position offset+n in readEntity. Adding
 * or moving a field therefore means changing all of these together. AbstractDao calls bindValues
 * on insert and update, readEntity on queries, and updateKeyAfterInsert to copy SQLite's new row
 * id into nonSenseId.
 */
package com.quavetia.app.transfer.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class SessionDao extends AbstractDao<Session, Long> {

    /**
     * Must match the quoted table name in the CREATE and DROP strings below.
     */
    public static final String TABLENAME = "SESSION";

    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, field name, primary-key flag, column name); only
         * NonSenseId is marked as key, and it maps to the _id column.
         */
        public final static Property
                NonSenseId = new Property(0, Long.class, "nonSenseId", true, "_id"),
                SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID"),
                RemoteName = new Property(2, String.class, "remoteName", false, "REMOTE_NAME"),
                RemoteDeviceBrand = new Property(3, String.class, "remoteDeviceBrand", false, "REMOTE_DEVICE_BRAND"),
                RemoteDeviceName = new Property(4, String.class, "remoteDeviceName", false, "REMOTE_DEVICE_NAME"),
                RemoteDeviceModel = new Property(5, String.class, "remoteDeviceModel", false, "REMOTE_DEVICE_MODEL"),
                RemoteIpLast = new Property(6, String.class, "remoteIpLast", false, "REMOTE_IP_LAST"),
                RemotePort = new Property(7, int.class, "remotePort", false, "REMOTE_PORT"),
                RemoteCode = new Property(8, String.class, "remoteCode", false, "REMOTE_CODE"),
                LocalCode = new Property(9, String.class, "localCode", false, "LOCAL_CODE"),
                LocalIpLast = new Property(10, String.class, "localIpLast", false, "LOCAL_IP_LAST"),
                CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME"),
                LastAccessTime = new Property(12, long.class, "lastAccessTime", false, "LAST_ACCESS_TIME");

    }

    public SessionDao(DaoConfig config) {
        super(config);
    }

    public SessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(
            Database db, boolean ifNotExists
    ) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "SESSION"; with
        // false, an existing table makes it throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, and AUTOINCREMENT stops ids of deleted
        // rows from being handed out again. SESSION_ID accepts NULL but rejects duplicates, and
        // columns 6 to 12 are NOT NULL to match their unconditional binding.
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: nonSenseId
                "\"SESSION_ID\" TEXT UNIQUE ," + // 1: sessionId
                "\"REMOTE_NAME\" TEXT," + // 2: remoteName
                "\"REMOTE_DEVICE_BRAND\" TEXT," + // 3: remoteDeviceBrand
                "\"REMOTE_DEVICE_NAME\" TEXT," + // 4: remoteDeviceName
                "\"REMOTE_DEVICE_MODEL\" TEXT," + // 5: remoteDeviceModel
                "\"REMOTE_IP_LAST\" TEXT NOT NULL ," + // 6: remoteIpLast
                "\"REMOTE_PORT\" INTEGER NOT NULL ," + // 7: remotePort
                "\"REMOTE_CODE\" TEXT NOT NULL ," + // 8: remoteCode
                "\"LOCAL_CODE\" TEXT NOT NULL ," + // 9: localCode
                "\"LOCAL_IP_LAST\" TEXT NOT NULL ," + // 10: localIpLast
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: createTime
                "\"LAST_ACCESS_TIME\" INTEGER NOT NULL );"); // 12: lastAccessTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists false gives DROP TABLE "SESSION", which throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, Session entity) {
        // greenDAO reuses prepared statements, so clearing first makes every slot that is skipped
        // below for a null field bind NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long nonSenseId = entity.getNonSenseId();
        // A null id leaves slot 1 NULL, so SQLite assigns the next id on insert.
        if (nonSenseId != null) {
            stmt.bindLong(1, nonSenseId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        String remoteName = entity.getRemoteName();
        if (remoteName != null) {
            stmt.bindString(3, remoteName);
        }

        String remoteDeviceBrand = entity.getRemoteDeviceBrand();
        if (remoteDeviceBrand != null) {
            stmt.bindString(4, remoteDeviceBrand);
        }

        String remoteDeviceName = entity.getRemoteDeviceName();
        if (remoteDeviceName != null) {
            stmt.bindString(5, remoteDeviceName);
        }

        String remoteDeviceModel = entity.getRemoteDeviceModel();
        if (remoteDeviceModel != null) {
            stmt.bindString(6, remoteDeviceModel);
        }
        // Bound without null checks because these columns are NOT NULL; each slot is the Property
        // ordinal plus one, so remoteIpLast, ordinal 6, goes to slot 7.
        stmt.bindString(7, entity.getRemoteIpLast());
        stmt.bindLong(8, entity.getRemotePort());
        stmt.bindString(9, entity.getRemoteCode());
        stmt.bindString(10, entity.getLocalCode());
        stmt.bindString(11, entity.getLocalIpLast());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getLastAccessTime());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, Session entity) {
        // Same binding as the SQLiteStatement overload, done through greenDAO's Database statement
        // wrapper; the two must stay identical in slot order.
        stmt.clearBindings();

        Long nonSenseId = entity.getNonSenseId();
        if (nonSenseId != null) {
            stmt.bindLong(1, nonSenseId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }

        String remoteName = entity.getRemoteName();
        if (remoteName != null) {
            stmt.bindString(3, remoteName);
        }

        String remoteDeviceBrand = entity.getRemoteDeviceBrand();
        if (remoteDeviceBrand != null) {
            stmt.bindString(4, remoteDeviceBrand);
        }

        String remoteDeviceName = entity.getRemoteDeviceName();
        if (remoteDeviceName != null) {
            stmt.bindString(5, remoteDeviceName);
        }

        String remoteDeviceModel = entity.getRemoteDeviceModel();
        if (remoteDeviceModel != null) {
            stmt.bindString(6, remoteDeviceModel);
        }
        stmt.bindString(7, entity.getRemoteIpLast());
        stmt.bindLong(8, entity.getRemotePort());
        stmt.bindString(9, entity.getRemoteCode());
        stmt.bindString(10, entity.getLocalCode());
        stmt.bindString(11, entity.getLocalIpLast());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getLastAccessTime());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Session entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getNonSenseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Session entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument; a null id means
        // the row was never inserted.
        return entity.getNonSenseId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Session readEntity(Cursor cursor, int offset) {
        Session entity = new Session();
        // offset is where this entity's first column sits in the cursor row: 0 for a plain table
        // query, and higher when Session columns follow others in a joined row.
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Session entity, int offset) {
        // The first six columns may be NULL and are read through isNull checks; columns 6 to 12
        // are NOT NULL and are read directly.
        entity.setNonSenseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemoteName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemoteDeviceBrand(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemoteDeviceName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemoteDeviceModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemoteIpLast(cursor.getString(offset + 6));
        // REMOTE_PORT is bound as a long but read back with getInt, matching the int field.
        entity.setRemotePort(cursor.getInt(offset + 7));
        entity.setRemoteCode(cursor.getString(offset + 8));
        entity.setLocalCode(cursor.getString(offset + 9));
        entity.setLocalIpLast(cursor.getString(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setLastAccessTime(cursor.getLong(offset + 12));
    }

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Session entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, SQLite's row id is the key itself: the first
        // insert into an empty table returns 1 and sets nonSenseId to 1.
        entity.setNonSenseId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so callers must pass the same offset that
        // readEntity uses for that row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
