package app.file.download;

import com.quavetia.app.transfer.bo.file.FileInfo;

import java.util.HashMap;
import java.util.Objects;

public final class DownloadRemover implements g.a.r.a {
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
        Object tasks = owner.fileTasks.d();
        Objects.requireNonNull(tasks);
        // The key must equal the FileInfo stored at click time; once it is gone, bind and click
        // treat the file as not downloading.
        ReceiveViewModel.FileTask removed = (ReceiveViewModel.FileTask) ((HashMap) tasks).remove(file);
    }
}
