/*
 * Observer that hands each new file list to the activity's adapter; when ErrorResetter posts null,
 * this passes null to setItems.
 */
package app.file.download;

import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.page.file.save.ActivityFileDownload;

import java.util.List;
import androidx.lifecycle.Observer;

public class FileListObserver implements Observer {
    public final ActivityFileDownload activity;

    public FileListObserver(ActivityFileDownload activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List<FileInfo> data = (List<FileInfo>) o;
        activity.fileAdapter.setItems(data);
    }
}
