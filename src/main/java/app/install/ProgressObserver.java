/*
 * Turns each posted DownloadProgress into the two button texts. One shows a percentage with speed,
 * or a finished label; the other sums up total size with success and failure counts.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import app.media.save.DownloadProgress;

import app.util.FileSizeFormatter;

import androidx.lifecycle.Observer;

import java.util.Locale;

public class ProgressObserver implements Observer<DownloadProgress<AppInfo>> {

    public final ActivityInstallAppList activity;

    public ProgressObserver(ActivityInstallAppList activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(DownloadProgress<AppInfo> progress) {
        // Null until the first progress is posted.
        if (null == progress) {
            return;
        }
        // 进度
        if (progress.isComplete()) {
            activity.vSelectAll.setText("下载完成");
        } else {
            // Float math: 512 of 2048 bytes gives 25.0; with totalBytes 0 the result is NaN or
            // Infinity.
            float totalProgress = progress.downloadedBytes * 100.0f / progress.totalBytes;
            activity.vSelectAll.setText(String.format(Locale.CHINA, "%.1f%%\n%s",
                    totalProgress, progress.getSpeedText()));
        }

        // 确定按钮显示下载统计
        StringBuilder builder = new StringBuilder();
        builder.append("总计").append(FileSizeFormatter.formatSize(progress.totalBytes));
        // Successes are completed minus failed: 5 completed with 2 failed out of 8 shows 3/8.
        builder.append("，下载成功 ").append(progress.completedItems.size() - progress.failedItems.size());
        builder.append("/").append(progress.allItems.size());
        if (progress.getFailedCount() > 0) {
            builder.append("\n");
            builder.append("下载失败 ").append(progress.getFailedCount());
        }
        activity.vSelectSure.setText(builder.toString());
    }
}
