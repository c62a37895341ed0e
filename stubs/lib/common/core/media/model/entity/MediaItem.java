/*
 * Stand-in (stubs/) for part of the image picker com.quavetia.app.matisse (a customised picker, not
 * served anywhere): one picked image or video, as MatisseActivity.B hands it to FragSession and
 * ImageData.from reads it. FragSession and ImageData name this one type.
 */
package lib.common.core.media.model.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import lib.common.core.media.MediaType;

/**
 * A MediaStore image or video row. Sizes are bytes, the duration milliseconds (0 for images).
 */
public class MediaItem {
    public long id;
    public String mimeType;
    public long size;
    public String displayName;
    public String albumName;
    public long duration;
    public int width;
    public int height;
    public long dateAdded;

    /**
     * Reads the row the cursor stands on; columns missing from the cursor stay 0 or null.
     */
    public static MediaItem fromCursor(Cursor cursor) {
        MediaItem item = new MediaItem();
        item.id = getLong(cursor, MediaStore.MediaColumns._ID);
        item.mimeType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
        item.size = getLong(cursor, MediaStore.MediaColumns.SIZE);
        item.displayName = getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
        item.albumName = getString(cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        item.duration = getLong(cursor, MediaStore.Video.VideoColumns.DURATION);
        item.width = (int) getLong(cursor, MediaStore.MediaColumns.WIDTH);
        item.height = (int) getLong(cursor, MediaStore.MediaColumns.HEIGHT);
        item.dateAdded = getLong(cursor, MediaStore.MediaColumns.DATE_ADDED);
        return item;
    }

    public boolean isImage() {
        return MediaType.isImage(mimeType);
    }

    public boolean isVideo() {
        return MediaType.isVideo(mimeType);
    }

    public boolean isGif() {
        return MediaType.isGif(mimeType);
    }

    public Uri getContentUri() {
        Uri base = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, id);
    }

    /**
     * Images and videos live in separate tables, so the kind is part of the identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem other = (MediaItem) o;
        return id == other.id && isVideo() == other.isVideo();
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + (isVideo() ? 1 : 0);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
