/*
 * Pairs one column value with its Cursor field type so that it survives JSON. read takes both from
 * a cursor, and contentValue rebuilds from whatever the deserializer left in value the Java type
 * the provider expects. text and ContactData's insert and compare steps all go through
 * contentValue.
 */
package com.quavetia.app.transfer.bo.contact;

import android.database.Cursor;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One column value of a data row with the cursor type it was read as. Gson turns every number
 * into a Double and a byte[] into a list of numbers, so the type is kept to write the value back
 * as the provider stored it.
 */
@EqualsAndHashCode
@ToString
public class TypedValue {
    /**
     * One of Cursor.FIELD_TYPE_NULL, _INTEGER, _FLOAT, _STRING, _BLOB.
     */
    public int type;
    public Object value;

    /**
     * The no-argument constructor lets a deserializer create the object before it fills in the
     * fields.
     */
    public TypedValue() {
    }

    public TypedValue(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Reads the column at index with the type the cursor reports for it.
     */
    public static TypedValue read(Cursor cursor, int index) {
        int type = cursor.getType(index);
        switch (type) {
            case Cursor.FIELD_TYPE_INTEGER:
                return new TypedValue(type, cursor.getLong(index));
            case Cursor.FIELD_TYPE_FLOAT:
                return new TypedValue(type, cursor.getDouble(index));
            case Cursor.FIELD_TYPE_STRING:
                return new TypedValue(type, cursor.getString(index));
            case Cursor.FIELD_TYPE_BLOB:
                return new TypedValue(type, cursor.getBlob(index));
            default:
                // FIELD_TYPE_NULL and any unknown type both end here as a null value, which
                // contentValue maps to null.
                return new TypedValue(Cursor.FIELD_TYPE_NULL, null);
        }
    }

    /**
     * The value in the Java type of its column type, also after a Gson round trip: Long, Double,
     * String, byte[] or null.
     */
    public Object contentValue() {
        if (value == null) {
            return null;
        }
        switch (type) {
            case Cursor.FIELD_TYPE_INTEGER:
                // A Double of 3.0 left by Gson becomes 3L, and a String "3" is parsed to 3.
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
            case Cursor.FIELD_TYPE_FLOAT:
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
            case Cursor.FIELD_TYPE_BLOB:
                if (value instanceof byte[]) {
                    return value;
                }
                // After a JSON round trip a blob is a list of numbers; for example [-1.0, 16.0]
                // becomes the bytes {-1, 16}. A value that is neither byte[] nor List throws
                // ClassCastException.
                List<?> list = (List<?>) value;
                byte[] bytes = new byte[list.size()];
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = ((Number) list.get(i)).byteValue();
                }
                return bytes;
            case Cursor.FIELD_TYPE_STRING:
                return value.toString();
            default:
                return null;
        }
    }

    /**
     * The value as text, e.g. 2 for an integer 2 whether or not it went through Gson; null for no
     * value or a blob.
     */
    public String text() {
        Object v = contentValue();
        // A blob has no text form, so photos never take part in text comparisons.
        return v == null || v instanceof byte[] ? null : String.valueOf(v);
    }
}
