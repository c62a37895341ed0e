/*
 * An in-memory ContentProvider for tests. table() chooses the table: the sms authority maps to
 * sms, a uri with a video segment to video, and anything else to images. where() and args() add an
 * _id filter when the last segment is numeric, so query, update and delete act either on the whole
 * table or on one row. openFile maps each uri to its own file under the app's files directory.
 */
package com.quavetia.app.transfer.page;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One of Android's own providers for tests, registered under its authority: MediaStore's image and
 * video tables, the SMS table, or a documents provider. Rows live in an in-memory database and a
 * row's uri (content://media/external/images/media/3) selects that row; the content of any uri is
 * a file of its own, so what is written through the resolver is read back the same way.
 */
public class HostProvider extends ContentProvider {
    /**
     * Columns shared by images and video; video adds duration. AUTOINCREMENT keeps the ids of
     * deleted rows from being reused.
     */
    private static final String MEDIA = "_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name, mime_type, _size, width,"
            + " height, date_added, date_modified, bucket_id, bucket_display_name, relative_path, is_pending, date_expires";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (" + MEDIA + ")");
        db.execSQL("CREATE TABLE video (" + MEDIA + ", duration)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, type, address, date, date_sent, read, seen,"
                + " status, body, person, protocol, reply_path_present, service_center, locked, error_code, subject)");
        return true;
    }

    private static String table(Uri uri) {
        if ("sms".equals(uri.getAuthority())) {
            return "sms";
        }
        // Any uri that is not sms and has no video segment goes to images, including
        // documents-provider uris.
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    private static String where(Uri uri, String selection) {
        // For example, .../images/media/3 with the selection is_pending=0 becomes (is_pending=0)
        // AND (_id=?), and args() appends "3" to match the placeholder.
        return isRow(uri) ? DatabaseUtils.concatenateWhere(selection, "_id=?") : selection;
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        return isRow(uri) ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()}) : selectionArgs;
    }

    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as a row id, so the uri of a whole table leaves
        // the selection unchanged.
        return last != null && last.matches("\\d+");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the uri, giving a row uri that later calls select through
        // isRow.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), "host/" + uri.getAuthority() + uri.getPath());
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
