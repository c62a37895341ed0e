/*
 * Tracks a batch download: item sets record finished and failed items, addProgress sums bytes and
 * resamples speed at most about once a second, and the getters read that state for display.
 */
package app.media.save;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class DownloadProgress<T> {

    /**
     * Duplicate-free, so repeated items count once toward isComplete.
     */
    public final LinkedHashSet<T> allItems = new LinkedHashSet<>();
    public final Set<T> completedItems = new HashSet<>();
    public final Set<T> failedItems = new HashSet<>();

    public final long totalBytes;
    public long downloadedBytes = 0;
    public long lastBytes = 0;
    /**
     * -1 means no speed sample has been taken yet.
     */
    public long lastTime = -1;
    public float speed = 0;

    public DownloadProgress(Collection<T> allItems, long totalBytes) {
        this.allItems.addAll(allItems);
        this.totalBytes = totalBytes;
    }

    public int getFailedCount() {
        return failedItems.size();
    }

    /**
     * Returns true only on a resample: from a sample of 1,000 bytes at 0 ms, a call at 1,500 ms
     * with 2,500,000 bytes sets speed to 2,499,000 / 1,500, about 1,666 bytes per ms.
     */
    public boolean addProgress(long byteCount) {
        downloadedBytes += byteCount;
        long time = System.currentTimeMillis();
        if (lastTime == -1) {
            // 初始化
            lastBytes = downloadedBytes;
            lastTime = time;
        } else if (time - lastTime > 1000) {
            // 每秒更新一次
            this.speed = (downloadedBytes - lastBytes) * 1.0f / (time - lastTime);
            // 记录下时刻
            lastBytes = downloadedBytes;
            lastTime = time;
            return true;
        }
        return false;
    }

    public String getSpeedText() {
        if (lastTime == -1) {
            // 未初始化过进度
            return "0 KB/S";
        } else {
            // Bytes per millisecond equals 1000-based KB/s, so a speed of 1,666 shows as 1.7 MB/s.
            if (speed > 1000) {
                // 显示兆
                return String.format(Locale.CHINA, "%.1f MB/s", speed / 1000);
            } else {
                // 显示千
                return String.format(Locale.CHINA, "%.1f KB/s", speed);
            }
        }
    }

    public boolean isComplete() {
        return completedItems.size() == allItems.size();
    }
}
