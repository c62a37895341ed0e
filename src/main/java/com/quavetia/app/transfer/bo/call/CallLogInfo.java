/*
 * Moves call log entries between phones. parse reads one row of a cursor queried with projection,
 * the object travels to the peer, and insertOp turns it back into an insert on the receiving call
 * log. The same five columns pass through both steps, so a column added to one side must be added
 * to the other and to projection.
 */
package com.quavetia.app.transfer.bo.call;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.provider.CallLog;

import lombok.Data;

/**
 * One call of the call log. storeUri is the row this phone inserted for it (null until saved).
 */
@Data
public class CallLogInfo {

    /**
     * The columns parse reads.
     */
    public static final String[] projection = {
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE
    };

    private String name;
    private String number;
    /** Epoch milliseconds. */
    private long date;
    /** Seconds. */
    private long duration;
    /** CallLog.Calls.*_TYPE */
    private int type;
    /**
     * storeUri is not part of the insert values; it is set separately after the insert is applied.
     */
    private String storeUri;

    /**
     * The call at the cursor's position, read from the projection columns.
     */
    public static CallLogInfo parse(Cursor cursor) {
        CallLogInfo info = new CallLogInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // so the query must use projection. The cached name may come back null.
        info.setName(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
        info.setNumber(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)));
        info.setDate(cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
        info.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION)));
        info.setType(cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE)));
        return info;
    }

    /**
     * Inserts this call into this phone's call log.
     */
    public ContentProviderOperation insertOp() {
        // The insert carries no row id, so the provider assigns a fresh one; inserting the same
        // call twice leaves two entries.
        return ContentProviderOperation.newInsert(CallLog.Calls.CONTENT_URI)
                .withValue(CallLog.Calls.CACHED_NAME, name)
                .withValue(CallLog.Calls.NUMBER, number)
                .withValue(CallLog.Calls.DATE, date)
                .withValue(CallLog.Calls.DURATION, duration)
                .withValue(CallLog.Calls.TYPE, type)
                .build();
    }
}
