/*
 * Error callback for a download stream: it ignores the throwable and shows a message dialog
 * reading "下载失败" through the activity's fragment manager, under the tag "error-tip".
 */
package app.file.download;

import app.ui.sheet.MessageDialogFragment;
import io.reactivex.functions.Consumer;

public final class DownloadErrorConsumer implements Consumer {
    public final DownloadContext page;

    public DownloadErrorConsumer(DownloadContext page) {
        this.page = page;
    }

    @Override
    public final void accept(Object data) {
        DownloadContext page = this.page;
        MessageDialogFragment.newInstance("下载失败", -1L).show(page.activity.getSupportFragmentManager(), "error-tip");
    }
}
