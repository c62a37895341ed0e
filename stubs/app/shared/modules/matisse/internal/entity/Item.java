/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): an album of the picker, as app.matisse.select.CursorSelectTask reads it from the album
 * cursor of com.quavetia.app.matisse.internal.model.AlbumCollection.
 */
package app.shared.modules.matisse.internal.entity;

import android.database.Cursor;
import android.provider.MediaStore;

import com.quavetia.app.matisse.internal.model.AlbumCollection;

/**
 * One album (a MediaStore bucket), or the album of all media. prepare() works out the query part
 * that picks the album's media.
 */
public class Item {
    public static final String ALL_ID = "-1";

    public final String id;
    public final String displayName;
    public final long count;
    public String selection;
    public String[] selectionArgs;

    public Item(String id, String displayName, long count) {
        this.id = id;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Reads the album row the cursor stands on.
     */
    public static Item fromCursor(Cursor cursor) {
        return new Item(
                cursor.getString(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_BUCKET_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_BUCKET_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_COUNT)));
    }

    public boolean isAll() {
        return ALL_ID.equals(id);
    }

    /**
     * The album of all media adds no condition; any other album keeps to its bucket.
     */
    public void prepare() {
        if (isAll()) {
            selection = null;
            selectionArgs = new String[0];
        } else {
            selection = MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
            selectionArgs = new String[]{id};
        }
    }
}
