package app.transfer.uc.order;

import app.transfer.database.message.MessageRepository;
import app.utils.CommonUtils;

import java.io.File;

public class TransferSizeViewModel extends d.n.x {
    public d.n.p<Long> totalSize =new d.n.p<>(0L);
    public d.n.p<Long> pendingSize =new d.n.p<>(0L);

    public final void updateSize(File path) {
        File dbFile = new File(MessageRepository.SessionMessageStore.current.path);
        // File.length() returns 0 when the database file is missing, so the total then counts only
        // the folder.
        long dbSize =dbFile.length();
        long fileSize =CommonUtils.getFolderSize(path);
        // Total is database size plus folder size, for example 4096 + 10000 = 14096.
        totalSize.j(dbSize +fileSize);
    }
}
