/*
 * Reads and writes small byte files addressed by a path relative to external storage, with the
 * backend picked once at construction from the device's SDK level. On Android Q and later, a
 * MediaStore-backed store handles the path. Below Q, plain File access under the external storage
 * root does. Callers see only the Storage interface, and read and write just forward to the chosen
 * delegate. Both backends report a missing file, an oversized file or an I/O error as null from
 * read or false from write. The MediaStore backend first looks up an existing entry by display
 * name and relative path, then either overwrites it or inserts a new one.
 */
package app.net.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * 安卓 Q 及以上通过 MediaStore 读写文件，Q 以下直接读写外部存储中的文件
 */
public class AdaptiveStorage implements Storage {
    public final Storage delegate;

    public AdaptiveStorage(Context context) {
        // The choice is made once and the field is final, so an instance never switches backends
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            delegate = new MediaStoreStorage(context.getContentResolver());
        } else {
            delegate = new LegacyStorage();
        }
    }

    @Override
    public byte[] read(String path) {
        return delegate.read(path);
    }

    @Override
    public boolean write(String path, byte[] content) {
        return delegate.write(path, content);
    }

    /**
     * 直接读写外部存储根目录下的文件
     */
    public static class LegacyStorage implements Storage {
        /**
         * Taken once per instance; every path is resolved under it, so "Docs/a.bin" becomes
         * "<root>/Docs/a.bin".
         */
        public final File rootDir = Environment.getExternalStorageDirectory();

        @Override
        public byte[] read(String path) {
            final File fileFormRelPath = new File(rootDir, path);
            // A missing file gives the same null as an oversized file or an I/O error, so callers
            // cannot tell these cases apart.
            if (!fileFormRelPath.exists()) {
                return null;
            }
            // 2 * 1024 * 1024 = 2097152 bytes; a file of exactly that length is read, and one byte
            // more returns null without opening it.
            final int maxLength = 2 * 1024 * 1024;
            if (fileFormRelPath.length() > maxLength) {
                return null;
            }
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(new FileInputStream(fileFormRelPath)));
                return source.readByteArray();
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
            } finally {
                // Runs on success and on failure; an error from close is swallowed so it cannot
                // replace the bytes already returned.
                if (source != null) {
                    try {
                        source.close();
                    } catch (IOException e) {
                        //ignored
                    }
                }
            }
            return null;
        }

        @Override
        public boolean write(String path, byte[] data) {
            File fileInMedia = new File(rootDir, path);
            File parentFile = fileInMedia.getParentFile();
            if (parentFile == null) {
                return false;
            }
            // Missing directories are created first; if mkdirs fails, nothing is written and the
            // result is false.
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return false;
            }
            BufferedSink sink = null;
            try {
                // Okio.sink(File) opens the file without append, so an existing file is
                // overwritten from the start.
                sink = Okio.buffer(Okio.sink(fileInMedia));
                sink.write(data);
                // Flushing before returning true pushes the buffered bytes to the file; close in
                // finally then releases it.
                sink.flush();
                return true;
            } catch (IOException e2) {
                e2.getMessage();
            } finally {
                if (sink != null) {
                    try {
                        sink.close();
                    } catch (IOException e) {
                        //ignored
                    }
                }
            }
            return false;
        }
    }

    /**
     * 通过 MediaStore 读写文件
     */
    public static class MediaStoreStorage implements Storage {
        public final ContentResolver resolver;

        public MediaStoreStorage(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public byte[] read(String path) {
            // A null URI means no MediaStore row matches this path, so there is nothing to read.
            Uri imageUri = findMediaUri(path);
            if (imageUri == null) {
                return null;
            }
            InputStream inputStream = null;
            try {
                inputStream = resolver.openInputStream(imageUri);
                // Rejects the read when the stream reports more than 3 * 1024 * 1024 = 3145728
                // bytes available, a higher limit than the legacy 2 MiB.
                if (inputStream == null || inputStream.available() > 3 * 1024 * 1024) {
                    return null;
                }
                // This source is not closed on its own; closing inputStream in finally releases
                // the underlying stream.
                BufferedSource source = Okio.buffer(Okio.source(inputStream));
                return source.readByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public boolean write(String path, byte[] data) {
            // An existing row is reopened with mode "w" and overwritten; when none matches, the
            // else branch inserts a new row.
            Uri imageUri = findMediaUri(path);
            OutputStream outputStream = null;
            if (imageUri != null) {
                // update
                try {
                    outputStream = resolver.openOutputStream(imageUri, "w");
                } catch (FileNotFoundException e) {
                    return false;
                }
            } else {
                // add
                File fileFormRelPath = new File(path);
                // "Download/app/x.bin" splits into DISPLAY_NAME "x.bin" and RELATIVE_PATH
                // "Download/app"; a bare name such as "x.bin" has no parent and returns false.
                File parentFile = fileFormRelPath.getParentFile();
                if (parentFile == null) {
                    return false;
                }
                ContentValues values = new ContentValues();
                // MEDIA_TYPE_NONE matches the filter in findMediaUri, so a row inserted here is
                // found again by later reads and writes.
                values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
                values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileFormRelPath.getName());
                values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/octet-stream");
                values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, parentFile.getPath());
                imageUri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                if (imageUri != null) {
                    try {
                        outputStream = resolver.openOutputStream(imageUri, "w");
                    } catch (FileNotFoundException ignore) {
                        // If the new row cannot be opened, it is deleted so no empty entry stays
                        // behind.
                        resolver.delete(imageUri, null, null);
                        return false;
                    }
                } else {
                    return false;
                }
            }

            // openOutputStream may return null, which is reported as failure.
            if (outputStream == null) {
                return false;
            }
            try {
                outputStream.write(data);
                outputStream.flush();
            } catch (Exception e) {
                imageUri.toString();
                return false;
            } finally {
                // Closes the stream on every outcome of the write, including the early return
                // false.
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Queries rows whose display name equals the file name and whose media type is NONE. Each
         * row's RELATIVE_PATH is then joined with the name and compared with the requested path,
         * ignoring case. For example, a row with "Download/app/" joins to "Download/app/x.bin",
         * because java.io.File drops the trailing separator, and this matches the path
         * "download/App/x.bin".
         */
        public final Uri findMediaUri(String path) {
            File fileFormRelPath = new File(path);
            final String fileName = fileFormRelPath.getName();
            String[] projections = new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.RELATIVE_PATH};
            // Values are bound through selectionArgs rather than formatted into the SQL text.
            String selection = String.format(Locale.CHINA, "%s=? and %s=?", MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MEDIA_TYPE);
            String[] selectionArgs = new String[]{fileName, String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE)};
            Cursor query = resolver.query(MediaStore.Files.getContentUri("external"), projections, selection, selectionArgs, null);
            if (query != null) {
                // The first matching row wins; its _id is appended to the external Files URI.
                while (query.moveToNext()) {
                    int _id = query.getInt(0);
                    String relativePath = query.getString(1);
                    File fileInMedia = new File(relativePath, fileName);
                    if (fileFormRelPath.getPath().equalsIgnoreCase(fileInMedia.getPath())) {
                        // The cursor is closed before the early return as well as after the loop.
                        query.close();
                        return MediaStore.Files.getContentUri("external", _id);
                    }
                }
                query.close();
            }
            return null;
        }
    }
}
