/*
 * Receives each chunk size from a download stream on the main thread and redraws the row at the
 * captured position, so its percentage updates.
 */
package app.file.download;

import io.reactivex.functions.Consumer;

public final class ProgressConsumer implements Consumer {
    public final DownloadContext page;
    public final int position;

    public ProgressConsumer(DownloadContext page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public final void accept(Object data) {
        page.activity.fileAdapter.notifyItemChanged(position);
    }
}
