/*
 * Downloads one app's APK per call into targetDir, and skips the network when the final file
 * already exists. Otherwise it streams chunks from fileDownloader into a temp file through
 * WriteChunkConsumer, checks the size against info.getFileSize(), and renames the file to the name
 * getApkFile gives. Each outcome is written into the shared DownloadProgress and posted to the
 * view model's progress LiveData. Failures inside the download try-block are recorded there rather
 * than thrown, and the same info is returned.
 */
package app.install;

import android.util.Log;

import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.bo.app.AppInfo;

import app.media.save.DownloadProgress;

import app.transfer.session.view.SessionViewModel;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;
import okio.BufferedSink;
import okio.Okio;

public class AppDownloadFunction implements Function<AppInfo, AppInfo> {

    public final InstallAppViewModel viewModel;
    public final File targetDir;
    public final DownloadProgress progress;
    public final SessionViewModel fileDownloader;

    public AppDownloadFunction(InstallAppViewModel viewModel, File targetDir,
                        DownloadProgress progress, SessionViewModel sessionViewModel) {
        this.viewModel = viewModel;
        this.targetDir = targetDir;
        this.progress = progress;
        this.fileDownloader = sessionViewModel;
    }

    @Override
    public AppInfo apply(AppInfo info) throws Exception {
        // 检查文件是否已经下载
        File target = viewModel.getApkFile(targetDir, info);
        // An existing final file counts as done: its length is added to progress without any
        // download.
        if (target.exists()) {
            // 文件已经完成下载
            progress.addProgress(target.length());
            progress.completedItems.add(info);
        } else {
            // 数据流接收文件内容
            String tmpName = String.format(Locale.CHINA, "tmp_%s_%d.apk", info.getAppPackage(), info.getVCode());
            File tmpFile = new File(targetDir, tmpName);
            // Rejects package names that would leave targetDir: for package "a/b" and version 3
            // the name is "tmp_a/b_3.apk", but getName() is "b_3.apk", so the check fails.
            if (!tmpFile.getName().equals(tmpName)) {
                throw new IllegalArgumentException("invalid apk file name: " + tmpName);
            }
            // The sink is opened before the try, so a failure to open it leaves apply with an
            // exception instead of a recorded failure.
            BufferedSink output = Okio.buffer(Okio.sink(tmpFile));
            try {
                ResDescription description = ResDescription.defaultRes(info.getSourceDir());
                // The fetch below blocks this thread until the stream ends; a stream error, or a
                // stream with no chunks at all (blockingLast throws then), lands in the catch.
                description.setHandlerType(1);

                // 下载并写入文件, 其余回调为空操作
                fileDownloader.fetchResource(description)
                        .doOnNext(new WriteChunkConsumer(this, output, progress))
                        .blockingLast();

                // 关闭文件, 检查文件大小
                output.flush();
                output.close();
                // Size is read only after flush and close, so buffered bytes are counted; a
                // mismatch throws into the catch, which deletes the temp file.
                if (tmpFile.length() != info.getFileSize()) {
                    throw new Exception(String.format(Locale.CHINA,
                            "download file size(%d) error (%d)", info.getFileSize(), tmpFile.length()));
                }

                // 修改文件名称
                if (tmpFile.renameTo(target)) {
                    progress.completedItems.add(info);
                    viewModel.progress.postValue(progress);

                    // 将下载完成的应用, 从候选列表中删除
                    viewModel.pendingApps.getValue().remove(info);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The sink is closed before the temp file goes; closing it twice does nothing.
                try {
                    output.close();
                } catch (Exception closeError) {
                }

                // 删除下载错误的临时文件
                if (!tmpFile.delete()) {
                    Log.d(InstallAppViewModel.TAG, "del fail result fail.");
                }

                // Failures go into both sets, so completedItems counts every finished attempt and
                // successes are completed minus failed.
                progress.completedItems.add(info);
                progress.failedItems.add(info);
                viewModel.progress.postValue(progress);
            }
        }
        return info;
    }
}
