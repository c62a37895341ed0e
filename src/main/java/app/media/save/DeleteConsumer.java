package app.media.save;

import io.reactivex.functions.Consumer;

/**
 * Adds byte counts to one DownloadProgress and posts it again.
 */
public final class DeleteConsumer implements Consumer {
    public final MediaSaveTask task;
    public final DownloadProgress selection;

    public DeleteConsumer(MediaSaveTask task, DownloadProgress selection) {
        this.task = task;
        this.selection = selection;
    }

    @Override
    public final void accept(Object value) {
        MediaSaveTask saveTask = this.task;
        DownloadProgress _selection = selection;
        // The value must be a Long, or this cast throws ClassCastException.
        Long bytes = (Long) value;
        // 进度有变化时通知更新
        if (_selection.addProgress(bytes)) {
            saveTask.viewModel.pendingQueue.postValue(_selection);
        }
    }
}
