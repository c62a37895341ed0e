/*
 * Holds the state of the media save screen and saves single items into MediaStore. The constructor
 * looks up the message by id and loads its session. It then parses the message content into the
 * media list on an io thread, pre-selecting every item that has no save path. saveToMediaStore
 * reuses an existing MediaStore row where it finds one; otherwise it inserts a row and streams the
 * fetched resource into it. On Android Q and later, the inserted row is published only after
 * writing succeeds. isDownloading reads the DownloadProgress that the per-item consumers post to
 * pendingQueue.
 */
package app.media.save;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.net.storage.AppConfig;
import app.net.storage.PrefsStore;
import app.transfer.database.repository.MessageRepository;
import app.transfer.session.view.SessionViewModel;

import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class MediaSaveViewModel extends ViewModel {
    /**
     * Starts with no value. It is set from the io thread after parsing, or set to null when
     * loading fails.
     */
    public final MutableLiveData<List<ImageData>> mediaList;
    // 选中的项目
    public final MutableLiveData<Set<ImageData>> selectedItems;
    // 待下载项目
    public final MutableLiveData<Set<ImageData>> pendingItems;
    // 下载中队列
    public final MutableLiveData<DownloadProgress<ImageData>> pendingQueue;
    // 繁忙标志
    public final MutableLiveData<Boolean> busy;
    // 当前位置
    public final MutableLiveData<Integer> selectedPosition;

    // 会话
    public final MutableLiveData<Session> session;
    // 消息
    public final MutableLiveData<SessionMessage> message;

    public MediaSaveViewModel(long id) {
        mediaList = new MutableLiveData<>();
        // Both sets are seeded empty, so the requireNonNull checks in the click handlers and
        // actions pass before any load finishes.
        selectedItems = new MutableLiveData<>(new HashSet<ImageData>());
        pendingItems = new MutableLiveData<>(new HashSet<ImageData>());
        // Holds no value until a download posts progress, and isDownloading treats that as not
        // downloading.
        pendingQueue = new MutableLiveData<>();

        busy = new MutableLiveData<>(Boolean.FALSE);
        selectedPosition = new MutableLiveData<>(0);

        SessionMessage msg = MessageRepository.SessionMessageStore.findMessage(id);
        // On this path mediaList is never set, and the final session and message fields must still
        // be assigned before the early return.
        if (msg == null) {
            AppConfig.reportInvalidMessage(id, MessageType.image);
            // Nothing to load: with no session the screen closes.
            session = new MutableLiveData<>();
            message = new MutableLiveData<>();
            return;
        }

        Session sess = MessageRepository.SessionMessageStore.findSession(msg.getSessionId());
        session = new MutableLiveData<>(sess);
        // message is set before the load starts. The mapper gets msg directly, while the two
        // consumers run on the io thread and so post their results.
        message = new MutableLiveData<>(msg);

        // 显示列表和选中列表
        Single.just(msg)
                .map(new MessageToListMapper(this))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new UnsavedListConsumer(this),
                        new ClearMediaErrorConsumer(this)
                );
    }

    /**
     * Returns the content Uri of the saved item, or null when no row could be inserted or writing
     * failed. progress receives Long byte counts: the file size once when an existing row is
     * reused, or the length of each chunk while writing.
     */
    public static Uri saveToMediaStore(SessionViewModel presenter,
                                       ContentResolver resolver,
                                       ImageData media,
                                       Consumer progress) {
        final MediaSaveViewModel.SaveParams params = new MediaSaveViewModel.SaveParams(media);

        ResDescription res = ResDescription.defaultRes(media.getContentUri().toString());
        // reader is subscribed only by blockingLast in the write step below.
        final Flowable<byte[]> reader = presenter.fetchResource(res);

        Uri saveUri = null;
        // Looking up an existing row needs both a name and a MIME type. Without either one, a new
        // row is always inserted.
        if (params.displayName != null && params.mimeType != null) {
            boolean queryByName = true;
            if (params.isVideo) {
                // 视频查询URI缓存
                String cacheKey = String.format("%s_%s", params.displayName, params.mimeType);
                Uri cachedUri = null;
                String uriSource = PrefsStore.Holder.INSTANCE.get(cacheKey, null);
                if (uriSource != null) try {
                    // buildUpon().build() just rebuilds the parsed Uri. A stored string that fails
                    // to parse falls back to null.
                    cachedUri = Uri.parse(uriSource).buildUpon().build();
                } catch (Exception uriBuildParseError) {
                    cachedUri = null;
                }
                if (cachedUri == null) {
                    // 缓存中没有记录的视频直接新建
                    queryByName = false;
                } else try (
                        Cursor c = resolver.query(cachedUri, null, null, null, null)) {
                    // A cached Uri is reused only if querying it returns at least one row. A stale
                    // entry leaves saveUri null and falls through to the name query.
                    if (c != null && c.getCount() > 0) {
                        saveUri = cachedUri;
                    }
                }
            }
            // Images, and videos whose cached Uri no longer resolves, are looked up by exact
            // display name and MIME type in the matching collection.
            if (queryByName && saveUri == null) {
                // The Images column constants also serve the Video collection because they name
                // the shared MediaStore columns.
                String selection = MediaStore.Images.Media.DISPLAY_NAME + "=? and " + MediaStore.Images.Media.MIME_TYPE + "=?";
                String[] args = new String[]{params.displayName, params.mimeType};
                String[] columns = {MediaStore.Images.Media._ID, MediaStore.Files.FileColumns.SIZE};

                try (Cursor cursor = resolver.query(params.contentUri, columns, selection, args, null)) {
                    // The first row whose id can be read is taken. A row that throws is logged,
                    // and the next row is tried.
                    while (cursor != null && cursor.moveToNext()) {
                        try {
                            long id = cursor.getLong(0);
                            saveUri = ContentUris.withAppendedId(params.contentUri, id);
                            break;
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }
                }
            }
        }

        if (saveUri != null) {
            // 文件已经存在
            try {
                // Reporting the whole size at once lets the caller's byte total advance as if the
                // file had been written. An exception from the callback is ignored.
                progress.accept(params.size);
            } catch (Exception report) {

            }
            return saveUri;
        }

        // On Q and later the row is inserted as pending with an expiry one day ahead, so it stays
        // hidden until the flag is cleared below.
        saveUri = resolver.insert(params.contentUri, params.values);
        if (saveUri == null) {
            // FIXME 输出错误
            params.values.toString();
            return null;
        }

        OutputStream outputStream = null;
        try {
            outputStream = resolver.openOutputStream(saveUri);

            if (outputStream == null)
                throw new FileNotFoundException("open uri result null.");

            Consumer outputWriter = new OutputWriteConsumer(outputStream, progress);
            // blockingLast runs the whole fetch on the calling thread, writing each chunk and
            // reporting its length. It rethrows any fetch error into the catch below, and also
            // throws when the stream is empty.
            reader.doOnNext(
                    outputWriter
            ).blockingLast();
            // The stream is closed before the row is published, so the published file is complete.
            outputStream.close();

            // Clearing IS_PENDING and DATE_EXPIRES makes the row visible and stops it from
            // expiring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
                resolver.update(saveUri, values, null, null);
            }

            // Only videos get a cache entry, matching the lookup above, which reads the cache only
            // for videos.
            if (params.isVideo) {
                String cacheKey = String.format("%s_%s", params.displayName, params.mimeType);
                PrefsStore.Holder.INSTANCE.put(cacheKey, saveUri.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The stream is closed before its row goes; closing it twice does nothing.
            if (outputStream != null) try {
                outputStream.close();
            } catch (Exception closeError) {
            }
            // Any failure after the insert removes the row, so no half-written file is left in the
            // collection, and the method then returns null.
            resolver.delete(saveUri, null, null);
            saveUri = null;
        }

        return saveUri;
    }

    public boolean isDownloading() {
        DownloadProgress<ImageData> selection = pendingQueue.getValue();
        // False while nothing has been posted. Otherwise the result depends only on the posted
        // progress's isComplete.
        return selection != null && !selection.isComplete();
    }

    /**
     * Derives what is needed to find or create the MediaStore row for one item: the collection Uri
     * chosen by the video flag, and the ContentValues for the insert.
     */
    public static class SaveParams {
        public final String displayName;
        public final boolean isVideo;
        public final String mimeType;
        public final long size;
        public final Uri contentUri;
        public final ContentValues values;

        public SaveParams(ImageData m) {
            displayName = m.getDisplayName();
            mimeType = m.getMimeType();
            size = m.getSize();
            isVideo = m.isVideo();
            contentUri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // MediaStore date columns take seconds since the epoch, not milliseconds.
            long now = System.currentTimeMillis() / 1000;
            values = new ContentValues();
            if (displayName != null) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            }
            if (mimeType != null) {
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            }
            values.put(MediaStore.Images.Media.DATE_ADDED, now);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, now);

            String FOLDER_MEDIA = m.isVideo() ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
            // The album folder is the item's album name, or Transfer when that name is empty. A
            // name equal to the base folder is replaced as well. For example, an image with album
            // pictures ends up in Pictures/Transfer.
            String FOLDER_TRANSFER = TextUtils.isEmpty(m.getAlbumName()) ? "Transfer" : m.getAlbumName();
            if (FOLDER_TRANSFER.equalsIgnoreCase(FOLDER_MEDIA)) {
                FOLDER_TRANSFER = "Transfer";
            }

            // The locale does not affect %s, so the path is just the two folder names joined by a
            // slash.
            String FOLDER_PATH = String.format(Locale.CHINA, "%s/%s", FOLDER_MEDIA, FOLDER_TRANSFER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH is only set on Q and later. Older versions get no folder value.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, FOLDER_PATH);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                // Example: a row created now expires 86,400,000 milliseconds later, stored as
                // seconds.
                values.put(MediaStore.Images.Media.DATE_EXPIRES,
                        (System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS) / 1000);
            }
        }
    }
}
