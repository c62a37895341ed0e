/*
 * Holds the install-app screen's state as LiveData: the parsed app list, the selected and
 * still-pending apps, the download progress and the owning session. The constructor looks up the
 * message and session at once on the calling thread. It then parses the app list on the io
 * scheduler and hands the result to SetAppsConsumer or ClearAppListOnError. Both sets start as
 * empty LinkedHashSets, so they keep insertion order and drop duplicates by AppInfo equality.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import app.transfer.database.repository.MessageRepository;

import app.media.save.DownloadProgress;

import app.net.storage.AppConfig;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class InstallAppViewModel extends ViewModel {

    public final static String TAG = InstallAppViewModel.class.getSimpleName();

    /** 需要下载的应用列表 */
    public final MutableLiveData<List<AppInfo>> appList = new MutableLiveData<>();
    /** 已经选择的应用列表 */
    public final MutableLiveData<Set<AppInfo>> selectedApps = new MutableLiveData<>(new LinkedHashSet<>());
    /** 下载进度 */
    public final MutableLiveData<DownloadProgress<AppInfo>> progress = new MutableLiveData<>();
    /** 下载文件列表, 尚未完成下载 */
    public final MutableLiveData<Set<AppInfo>> pendingApps = new MutableLiveData<>(new LinkedHashSet<>());
    /** 所属的 Session */
    public final MutableLiveData<Session> session;

    public InstallAppViewModel(long messageId) {
        // 查找消息
        SessionMessage message = MessageRepository.SessionMessageStore.findMessage(messageId);
        // Without a message, appList is never set and the session LiveData holds null.
        if (message == null) {
            AppConfig.reportInvalidMessage(messageId, MessageType.apks);
            // Nothing to load: with no session the screen closes.
            this.session = new MutableLiveData<>();
            return;
        }

        // 查找 session
        Session session = MessageRepository.SessionMessageStore.findSession(message.getSessionId());
        this.session = new MutableLiveData<>(session);

        // 将消息转换为应用列表
        // Parses the message into apps. Success stores the list in appList; any error stores null
        // there.
        Single.just(message)
                .map(new SessionMessageToAppsMapper(this))
                .subscribeOn(Schedulers.io())
                .subscribe(new SetAppsConsumer(this), new ClearAppListOnError(this));
    }

    /**
     * 是否正在执行下载任务
     */
    public boolean isDownloading() {
        DownloadProgress<AppInfo> p = progress.getValue();
        // False before any progress has been posted, since the value starts null.
        return p != null && !p.isComplete();
    }

    public File getApkFile(File targetDir, AppInfo info) {
        // For package "com.x" and version 12 this gives "com.x_12.apk"; the check below rejects
        // names containing a path separator, as the temp-name check does.
        String name = String.format(Locale.CHINA, "%s_%d.apk", info.getAppPackage(), info.getVCode());
        File file = new File(targetDir, name);
        if (!file.getName().equals(name)) {
            throw new IllegalArgumentException("invalid apk file name: " + name);
        }
        return file;
    }

    public void updateSelectedApps(List<AppInfo> list) {
        Set<AppInfo> set = selectedApps.getValue();
        Objects.requireNonNull(set);
        // Mutates the existing set in place, then sets it again so observers fire; setValue must
        // run on the main thread, and a null list fails in addAll.
        set.clear();
        set.addAll(list);
        selectedApps.setValue(set);
    }
}
