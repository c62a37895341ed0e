/*
 * Helpers that read image data through a ContentResolver: pixel dimensions decoded from the stream
 * header only, a filesystem path for a content or plain Uri, and a byte count converted to
 * megabytes with one decimal place. Each method closes the stream or cursor it opens before
 * returning.
 */
package app.media.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 图片信息获取工具集
 */
public final class ImageUtils {

    public static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 获取图片尺寸信息
     *
     * @param uri 图片uri路径
     * @return 图片尺寸信息
     */
    public static Point getImageSize(ContentResolver resolver, Uri uri) {
        // Declared outside the try so the finally block can close it whether decoding succeeds or
        // the open fails.
        InputStream input = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // 只解码尺寸，不为图片分配内存
            options.inJustDecodeBounds = true;
            input = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(input, null, options);
            return new Point(options.outWidth, options.outHeight);
        } catch (FileNotFoundException ignore) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when openInputStream throws FileNotFoundException, so callers get (0, 0)
        // rather than null.
        return new Point(0, 0);
    }

    /**
     * A null uri gives null; content uris are looked up through the DATA column and give null when
     * the cursor is null or has no row; any other scheme returns the uri's own path.
     */
    public static String getFilePathFromUri(ContentResolver resolver, Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // 通过uri到contentProvider中获取目标文件的路径
            final Cursor cursor = resolver.query(uri,
                    new String[] { MediaStore.MediaColumns.DATA },
                    null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(
                            MediaStore.MediaColumns.DATA));
                }
            } finally {
                if (cursor != null) cursor.close();
            }
            return null;
        }
        return uri.getPath();
    }

    /**
     * 获取大小信息
     *
     * @param size 大小数据
     * @return 大小信息
     */
    public static float getSizeInMB(long size) {
        // Locale.US keeps '.' as the decimal separator, and pattern 0.0 rounds to one decimal,
        // e.g. 1572864 bytes gives 1572864 / 1048576 = 1.5.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("0.0");
        final String result = decimalFormat.format(size / 1024F / 1024F);
        Log.e(TAG, "getSizeInMB: " + result);
        // Parses the formatted text back, so the returned float carries the one-decimal rounding
        // rather than the raw quotient.
        return Float.valueOf(result.replaceAll(",", "."));
    }
}
