/*
 * Stand-in (stubs/) for the image picker com.quavetia.app.matisse (a customised picker, not served
 * anywhere): a small working picker over MediaStore images and videos with the members the app uses.
 */
package com.quavetia.app.matisse.engine.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.Size;
import android.widget.ImageView;

import com.ll.app.dfly.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images (and a frame of videos) from content:// or file Uris into ImageViews off the main
 * thread. Thumbnails are square, cropped to the view and cached; full images are scaled down to the
 * size asked (the screen when 0). A view that was given another Uri meanwhile keeps it.
 */
public class ImageLoader {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "matisse-image");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> THUMBNAILS = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Square thumbnail of about resize px. */
    public void loadImage(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        load(context, resize, resize, placeholder, imageView, uri, false, true);
    }

    /** Square thumbnail of a GIF: its first frame. */
    public void loadGif(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        load(context, resize, resize, placeholder, imageView, uri, false, true);
    }

    public void loadImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        load(context, width, height, null, imageView, uri, false, false);
    }

    /** Plays the GIF where the system can decode animations (API 28), else shows its first frame. */
    public void loadGif(Context context, int width, int height, ImageView imageView, Uri uri) {
        load(context, width, height, null, imageView, uri, true, false);
    }

    private void load(Context context, int width, int height, Drawable placeholder, final ImageView imageView,
                      final Uri uri, final boolean animate, boolean thumbnail) {
        final Context app = context.getApplicationContext();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        final int w = width > 0 ? width : metrics.widthPixels;
        final int h = height > 0 ? height : metrics.heightPixels;
        final String key = uri + "@" + w + "x" + h;
        imageView.setTag(R.id.matisse_image_request, key);
        Bitmap cached = thumbnail ? THUMBNAILS.get(key) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(placeholder);
        final boolean cache = thumbnail;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable animation = animate ? decodeAnimation(app, uri) : null;
                final Bitmap bitmap = animation == null ? decode(app, uri, w, h) : null;
                if (bitmap != null && cache) {
                    THUMBNAILS.put(key, bitmap);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(imageView.getTag(R.id.matisse_image_request))) {
                            return;
                        }
                        if (animation != null) {
                            imageView.setImageDrawable(animation);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && animation instanceof AnimatedImageDrawable) {
                                ((AnimatedImageDrawable) animation).start();
                            }
                        } else if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Drawable decodeAnimation(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        try {
            ImageDecoder.Source source = uri.getScheme() == null
                    ? ImageDecoder.createSource(new File(uri.getPath()))
                    : ImageDecoder.createSource(context.getContentResolver(), uri);
            return ImageDecoder.decodeDrawable(source);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A picture is decoded at the smallest power-of-two step still covering width x height; anything
     * BitmapFactory cannot read is taken for a video and gives its first frame.
     */
    static Bitmap decode(Context context, Uri uri, int width, int height) {
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(uri.getPath()));
        }
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                return resolver.loadThumbnail(uri, new Size(width, height), null);
            } catch (IOException | RuntimeException e) {
                // the provider makes no thumbnails: decode the file itself
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = resolver.openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // nothing more to free
            }
        }
    }
}
