/*
 * Final step of a download stream: it removes the file's entry from the view model's task map when
 * the stream completes, fails or is cancelled. After that, a rebind shows the row as not
 * downloading and a click can start it again.
 */
package app.file.download;

import com.quavetia.app.transfer.bo.file.FileInfo;

import java.util.HashMap;
import java.util.Objects;
import io.reactivex.functions.Action;

public final class DownloadRemover implements Action {
    public final ReceiveViewModel owner;
    public final FileInfo file;

    public DownloadRemover(ReceiveViewModel owner, FileInfo info) {
        this.owner = owner;
        this.file = info;
    }

    @Override
    public final void run() {
        ReceiveViewModel owner = this.owner;
        FileInfo file = this.file;
        Object tasks = owner.fileTasks.getValue();
        Objects.requireNonNull(tasks);
        ReceiveViewModel.FileTask removed = (ReceiveViewModel.FileTask) ((HashMap) tasks).remove(file);
    }
}
