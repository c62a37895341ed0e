/*
 * Holds the receive screen's state for one stored file message. The constructor looks up the
 * message and its session, then parses the file list on an io thread and delivers it to fileList.
 * getSaveDirectory decides where each downloaded file is written. fileTasks maps each FileInfo to
 * its FileTask.
 */
package app.file.download;

import android.os.Environment;

import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import app.net.storage.AppConfig;
import app.transfer.database.repository.MessageRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.reactivestreams.Subscription;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class ReceiveViewModel extends ViewModel {

    public static final String TAG = "s";

    // 当前消息
    public final MutableLiveData<Session> session;
    public final MutableLiveData<SessionMessage> message;
    public final MutableLiveData<List<FileInfo>> fileList = new MutableLiveData<>();
    /**
     * Starts as an empty map rather than null, which hasTasks depends on when it calls
     * requireNonNull.
     */
    public final MutableLiveData<HashMap<FileInfo, ReceiveViewModel.FileTask>> fileTasks = new MutableLiveData<>(new HashMap<FileInfo, ReceiveViewModel.FileTask>());

    public ReceiveViewModel(long messageId) {
        // 初始化消息消息
        SessionMessage msg = MessageRepository.SessionMessageStore.findMessage(messageId);
        // For an unknown id, the id is reported, both LiveData fields stay without a value, and no
        // parsing starts.
        if (msg == null) {
            AppConfig.reportInvalidMessage(messageId, MessageType.file);
            // Nothing to load: with no session the screen closes.
            this.session = new MutableLiveData<>();
            this.message = new MutableLiveData<>();
            return;
        }
        Session session = MessageRepository.SessionMessageStore.findSession(msg.getSessionId());
        this.session = new MutableLiveData<>(session);
        this.message = new MutableLiveData<>(msg);
        // 从数据中获取文件列表
        // Parses the message into file entries. The list goes to FileListConsumer and any error
        // goes to ErrorResetter.
        Single.just(msg).map(new SimpleDataParser(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new FileListConsumer(this), new ErrorResetter(this));
    }

    /**
     * Uses the parent of the file's own path when that file does not exist yet and the parent lies
     * under external storage, creating the parent if needed. Otherwise it falls back to
     * transfer_receive under external storage. Example: with base /storage/emulated/0, the path
     * /storage/emulated/0/Download/a.txt gives Download, while a path outside the base gives the
     * fallback. Returns null only if even the fallback cannot be created.
     */
    public final File getSaveDirectory(FileInfo fileInfo) {
        final File base = Environment.getExternalStorageDirectory();
        final File file = new File(fileInfo.getPath());
        // An existing file at that path is not written beside; the download goes to the fallback
        // folder instead.
        if (!file.exists()) {
            final File dir = file.getParentFile();
            if (dir != null && isWithin(base, dir)) {
                if (dir.exists()) {
                    return dir;
                }
                // If mkdirs fails, control falls through to the fallback folder rather than
                // returning null.
                if (dir.mkdirs()) {
                    return dir;
                }
            }
        }

        final File dir = new File(base, "transfer_receive");
        if (dir.exists()) {
            return dir;
        }
        if (dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * Appending the separator keeps a sibling such as /sdcard2 from counting as inside /sdcard. An
     * IOException counts as outside.
     */
    private static boolean isWithin(File base, File dir) {
        try {
            final String basePath = base.getCanonicalPath();
            final String dirPath = dir.getCanonicalPath();
            return dirPath.equals(basePath) || dirPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True once at least one FileTask is registered; throws if fileTasks is ever set to null.
     */
    public boolean hasTasks() {
        return Objects.requireNonNull(this.fileTasks.getValue()).size() > 0;
    }

    /**
     * Per-file download record: size is copied from the FileInfo when created, downloaded starts
     * at 0, and disposable starts null until other code sets them.
     */
    public static class FileTask {
        public final long size;
        public long downloaded;
        public Subscription disposable;

        public FileTask(FileInfo info, int index) {
            this.size = info.getSize();
        }
    }
}
