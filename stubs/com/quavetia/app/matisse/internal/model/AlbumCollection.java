/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.internal.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.quavetia.app.matisse.internal.entity.PickerSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.shared.modules.matisse.internal.entity.Item;
import lib.common.core.media.MediaType;
import lib.common.core.media.model.entity.MediaItem;

/**
 * Reads the albums and their media from MediaStore's image and video tables, newest first, keeping
 * to the types the spec lists. currentSelection is the row of the album shown.
 */
public class AlbumCollection {
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String COLUMN_COUNT = "count";

    private static final String[] ALBUM_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
    };
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED,
    };
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.Video.VideoColumns.DURATION,
    };
    private static final String ORDER = MediaStore.MediaColumns.DATE_ADDED + " DESC";

    public int currentSelection;

    /**
     * @return one row per album (the album of all media first, then the buckets in the order of their
     * newest item): _id, bucket_id, bucket_display_name, count
     */
    public Cursor loadAlbums(Context context, PickerSpec spec) {
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, Long> counts = new LinkedHashMap<>();
        final Map<String, Long> newest = new LinkedHashMap<>();
        long total = 0;
        for (Cursor cursor : query(context, spec, null, true)) {
            try {
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(1);
                    if (bucketId == null) {
                        bucketId = "";
                    }
                    if (!names.containsKey(bucketId)) {
                        names.put(bucketId, cursor.getString(2));
                        counts.put(bucketId, 0L);
                        newest.put(bucketId, 0L);
                    }
                    counts.put(bucketId, counts.get(bucketId) + 1);
                    newest.put(bucketId, Math.max(newest.get(bucketId), cursor.getLong(3)));
                    total++;
                }
            } finally {
                cursor.close();
            }
        }
        MatrixCursor albums = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, COLUMN_BUCKET_ID, COLUMN_BUCKET_NAME, COLUMN_COUNT});
        long row = 0;
        albums.addRow(new Object[]{row++, Item.ALL_ID, null, total});
        List<String> buckets = new ArrayList<>(names.keySet());
        Collections.sort(buckets, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(newest.get(b), newest.get(a));
            }
        });
        for (String bucketId : buckets) {
            albums.addRow(new Object[]{row++, bucketId, names.get(bucketId), counts.get(bucketId)});
        }
        return albums;
    }

    /**
     * @return the album's images and videos, newest first
     */
    public List<MediaItem> loadMedia(Context context, PickerSpec spec, Item album) {
        List<MediaItem> items = new ArrayList<>();
        for (Cursor cursor : query(context, spec, album, false)) {
            try {
                while (cursor.moveToNext()) {
                    items.add(MediaItem.fromCursor(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        Collections.sort(items, new Comparator<MediaItem>() {
            @Override
            public int compare(MediaItem a, MediaItem b) {
                return Long.compare(b.dateAdded, a.dateAdded);
            }
        });
        return items;
    }

    /**
     * One cursor per table the spec's types reach; a table the provider does not answer is left out.
     */
    private List<Cursor> query(Context context, PickerSpec spec, Item album, boolean albumsOnly) {
        ContentResolver resolver = context.getContentResolver();
        List<Cursor> cursors = new ArrayList<>();
        for (boolean video : new boolean[]{false, true}) {
            List<String> args = new ArrayList<>();
            List<String> conditions = new ArrayList<>();
            if (spec.mimeTypeSet != null) {
                List<String> marks = new ArrayList<>();
                for (MediaType type : spec.mimeTypeSet) {
                    if (video ? MediaType.isVideo(type.value) : MediaType.isImage(type.value)) {
                        marks.add("?");
                        args.add(type.value);
                    }
                }
                if (marks.isEmpty()) {
                    continue;
                }
                conditions.add(MediaStore.MediaColumns.MIME_TYPE + " IN (" + TextUtils.join(",", marks) + ")");
            }
            if (album != null && album.selection != null) {
                conditions.add(album.selection);
                Collections.addAll(args, album.selectionArgs);
            }
            Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = albumsOnly ? ALBUM_PROJECTION : video ? VIDEO_PROJECTION : IMAGE_PROJECTION;
            String selection = conditions.isEmpty() ? null : TextUtils.join(" AND ", conditions);
            Cursor cursor = resolver.query(uri, projection, selection, args.toArray(new String[0]), ORDER);
            if (cursor != null) {
                cursors.add(cursor);
            }
        }
        return cursors;
    }
}
