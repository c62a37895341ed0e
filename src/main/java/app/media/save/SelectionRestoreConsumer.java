/*
 * Error handler for a batch save. It marks every item not yet completed as failed, then marks all
 * items completed so the progress reads as finished. It posts the progress to pendingQueue and
 * prints the error.
 */
package app.media.save;

import io.reactivex.functions.Consumer;

public final class SelectionRestoreConsumer implements Consumer {
    public final MediaSaveViewModel viewModel;
    public final DownloadProgress selection;

    public SelectionRestoreConsumer(MediaSaveViewModel viewModel, DownloadProgress selection) {
        this.viewModel = viewModel;
        this.selection = selection;
    }

    @Override
    public final void accept(Object value) {
        MediaSaveViewModel model = viewModel;
        DownloadProgress select = selection;
        Throwable t = (Throwable) value;
        {
            // 未完成的全部记为失败
            for (Object item : select.allItems) {
                // Items that already completed keep their earlier result, and only the rest become
                // failures.
                if (!select.completedItems.contains(item)) {
                    select.failedItems.add(item);
                }
            }
            select.completedItems.addAll(select.allItems);
            model.pendingQueue.postValue(select);
        }
        t.printStackTrace();
    }
}
