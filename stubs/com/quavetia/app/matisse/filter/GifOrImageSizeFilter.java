/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.filter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.format.Formatter;

import com.ll.app.dfly.R;

import java.io.IOException;
import java.io.InputStream;

import lib.common.core.media.model.entity.MediaItem;

/**
 * Refuses GIFs and other images narrower or lower than the minimum, or larger in bytes than the
 * maximum. Videos pass.
 */
public class GifOrImageSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifOrImageSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public String filter(Context context, MediaItem item) {
        if (!item.isImage()) {
            return null;
        }
        int width = item.width;
        int height = item.height;
        // Older rows may lack the size columns; the image's header tells it then.
        if (width <= 0 || height <= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
                BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | RuntimeException e) {
                // unreadable: only the byte size is checked
            }
            width = options.outWidth;
            height = options.outHeight;
        }
        if (width > 0 && height > 0 && (width < minWidth || height < minHeight)) {
            return context.getString(R.string.matisse_error_under_size, minWidth, minHeight);
        }
        if (item.size > maxSize) {
            return context.getString(R.string.matisse_error_over_size, Formatter.formatShortFileSize(context, maxSize));
        }
        return null;
    }
}
