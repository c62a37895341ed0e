/*
 * Concrete holder factory carrying the download activity, so holders and progress callbacks can
 * cast their host to it and reach the adapter and view models.
 */
package app.file.download;

import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;

public class DownloadContext extends FileDownloadHolder.FileDownloadHolderFactory {
    public final ActivityFileDownload activity;

    public DownloadContext(ActivityFileDownload activity) {
        this.activity = activity;
    }
}
