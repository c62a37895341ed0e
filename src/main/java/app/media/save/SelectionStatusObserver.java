/*
 * Observer of the download progress that drives the grid fragment's two buttons: with no progress
 * it defers to updateButtonState, during a download the select-all button shows percent and speed,
 * after completion it is re-enabled and relabelled, and the confirm button lists total size and
 * item counts. The grid is refreshed on every change.
 */
package app.media.save;

import com.quavetia.app.transfer.page.media.save.MediaGridFragment;

import app.util.FileSizeFormatter;

import java.util.Locale;
import androidx.lifecycle.Observer;

public class SelectionStatusObserver implements Observer {
    public final MediaGridFragment fragment;

    public SelectionStatusObserver(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        DownloadProgress progress = (DownloadProgress) obj;
        if (progress != null) {
            // 下载中
            if (progress.isComplete()) {
                // 下载完成了
                fragment.vSelectAll.setEnabled(true);
                fragment.vSelectAll.setText("重选");
            } else {
                // 下载未完成
                fragment.vSelectAll.setText(String.format(Locale.CHINA, "%.1f%%\n%s",
                        progress.downloadedBytes * 100.0f / progress.totalBytes,
                        progress.getSpeedText()));
            }
            // 显示下载信息
            StringBuilder sb = new StringBuilder();
            sb.append("总计").append(FileSizeFormatter.formatSize(progress.totalBytes));
            // Done counts completed minus failed items, e.g. 10 completed with 2 failed out of 12
            // reads 8/12.
            sb.append("，下载进度 ").append(progress.completedItems.size() - progress.getFailedCount()).append("/").append(progress.allItems.size());
            if (progress.getFailedCount() > 0) {
                sb.append("\n").append("下载失败 ").append(progress.getFailedCount());
            }
            fragment.vSelectSure.setText(sb.toString());
        } else {
            // 未下载
            fragment.updateButtonState();
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
