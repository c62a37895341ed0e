/*
 * Progress consumer of one item being saved: each byte count goes into that item's
 * DownloadProgress, and it is posted to the saver's pendingQueue only when addProgress reports a
 * change.
 */
package app.media.save;

import io.reactivex.functions.Consumer;

/**
 * Adds byte counts to one DownloadProgress and posts it again.
 */
public final class SaveProgressConsumer implements Consumer {
    public final SavePathResolver task;
    public final DownloadProgress selection;

    public SaveProgressConsumer(SavePathResolver task, DownloadProgress selection) {
        this.task = task;
        this.selection = selection;
    }

    @Override
    public final void accept(Object value) {
        // The value must be a Long, or this cast throws ClassCastException.
        Long bytes = (Long) value;
        // 进度有变化时通知更新
        if (selection.addProgress(bytes)) {
            // The same DownloadProgress object is posted each time, carrying the progress added so
            // far.
            task.saver.pendingQueue.postValue(selection);
        }
    }
}
