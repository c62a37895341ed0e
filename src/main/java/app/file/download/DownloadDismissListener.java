/*
 * Finishes the download activity when the dialog this listener is attached to is dismissed,
 * however the dismissal happens.
 */
package app.file.download;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;

public final class DownloadDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityFileDownload activity;

    public DownloadDismissListener(ActivityFileDownload activitydownload) {
        this.activity = activitydownload;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
