/*
 * Maps SessionMessage objects to rows of the SESSION_MESSAGE SQLite table for greenDAO's
 * AbstractDao, which drives the calls below. The eight columns in createTable follow the Property
 * ordinals, the bind indexes (ordinal plus one, since SQLite parameters start at 1) and the cursor
 * offsets in readEntity, so a column change must be made in all four places. Enum fields pass
 * through the two converters as text, and the local flag is stored as 0 or 1. SQLite fills in the
 * nonSenseId key on insert, and updateKeyAfterInsert writes it back to the entity.
 */
package com.quavetia.app.transfer.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class SessionMessageDao extends AbstractDao<SessionMessage, Long> {

    public static final String TABLENAME = "SESSION_MESSAGE";

    /**
     * Column metadata for queries. The first argument is the column position, and only NonSenseId
     * is marked as the primary key, mapped to _id.
     */
    public static class Properties {
        public final static Property NonSenseId = new Property(0, Long.class, "nonSenseId", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property TimeFirstSend = new Property(2, long.class, "timeFirstSend", false, "TIME_FIRST_SEND");
        public final static Property TimeReceived = new Property(3, long.class, "timeReceived", false, "TIME_RECEIVED");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Local = new Property(6, boolean.class, "local", false, "LOCAL");
        public final static Property SimpleData = new Property(7, String.class, "simpleData", false, "SIMPLE_DATA");
    }

    /**
     * One converter instance per DAO turns each enum to and from the text held in TYPE and STATE.
     */
    private final MessageType.TypeConverter typeConverter = new MessageType.TypeConverter();
    private final MessageState.StateConverter stateConverter = new MessageState.StateConverter();

    public SessionMessageDao(DaoConfig config) {
        super(config);
    }

    public SessionMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: nonSenseId
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"TIME_FIRST_SEND\" INTEGER NOT NULL ," + // 2: timeFirstSend
                "\"TIME_RECEIVED\" INTEGER NOT NULL ," + // 3: timeReceived
                "\"TYPE\" TEXT," + // 4: type
                "\"STATE\" TEXT," + // 5: state
                "\"LOCAL\" INTEGER NOT NULL ," + // 6: local
                "\"SIMPLE_DATA\" TEXT);"); // 7: simpleData
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SessionMessage entity) {
        // Bindings persist on a reused statement, so clearing first makes each skipped null field
        // below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long nonSenseId = entity.getNonSenseId();
        // A null key leaves _id NULL, so the AUTOINCREMENT primary key assigns the row id.
        if (nonSenseId != null) {
            stmt.bindLong(1, nonSenseId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
        stmt.bindLong(3, entity.getTimeFirstSend());
        stmt.bindLong(4, entity.getTimeReceived());

        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }

        MessageState state = entity.getState();
        if (state != null) {
            stmt.bindString(6, stateConverter.convertToDatabaseValue(state));
        }
        // LOCAL is a NOT NULL INTEGER, so the flag is always bound: true becomes 1, false 0.
        stmt.bindLong(7, entity.getLocal() ? 1L : 0L);

        String simpleData = entity.getSimpleData();
        if (simpleData != null) {
            stmt.bindString(8, simpleData);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SessionMessage entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's Database statement wrapper;
        // keep the two in step.
        stmt.clearBindings();

        Long nonSenseId = entity.getNonSenseId();
        if (nonSenseId != null) {
            stmt.bindLong(1, nonSenseId);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(2, sessionId);
        }
        stmt.bindLong(3, entity.getTimeFirstSend());
        stmt.bindLong(4, entity.getTimeReceived());

        MessageType type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }

        MessageState state = entity.getState();
        if (state != null) {
            stmt.bindString(6, stateConverter.convertToDatabaseValue(state));
        }
        stmt.bindLong(7, entity.getLocal() ? 1L : 0L);

        String simpleData = entity.getSimpleData();
        if (simpleData != null) {
            stmt.bindString(8, simpleData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read as null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SessionMessage readEntity(Cursor cursor, int offset) {
        SessionMessage entity = new SessionMessage();
        // Reuses the filling overload, so both read paths decode columns the same way.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SessionMessage entity, int offset) {
        // Columns are read relative to offset, so with offset 3 the _id is column 3 and
        // SIMPLE_DATA is column 10. Nullable columns are checked first, while NOT NULL ones are
        // read directly.
        entity.setNonSenseId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeFirstSend(cursor.getLong(offset + 2));
        entity.setTimeReceived(cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setState(cursor.isNull(offset + 5) ? null : stateConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        // Any nonzero stored value reads as true, so a stored 1 round-trips to local true.
        entity.setLocal(cursor.getShort(offset + 6) != 0);
        entity.setSimpleData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public final Long updateKeyAfterInsert(SessionMessage entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity, so a later update or delete of
        // the same object finds its row.
        entity.setNonSenseId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SessionMessage entity) {
        if (entity != null) {
            return entity.getNonSenseId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionMessage entity) {
        return entity.getNonSenseId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity.
        return true;
    }

}
