/*
 * Final action of a download stream: it redraws the row at the captured position once more after
 * completion, failure or cancellation.
 */
package app.file.download;

import io.reactivex.functions.Action;

public final class ProgressRunnable implements Action {
    public final DownloadContext page;
    public final int position;

    public ProgressRunnable(DownloadContext page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public final void run() {
        page.activity.fileAdapter.notifyItemChanged(position);
    }
}
