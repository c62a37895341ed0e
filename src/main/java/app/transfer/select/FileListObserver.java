package app.transfer.select;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import d.n.q;

import java.io.File;
import java.util.List;

public class FileListObserver implements q<List<File>> {

    public final ActivitySelectFile activity;

    public FileListObserver(ActivitySelectFile activity) {
        this.activity = activity;
    }

    /**
     * Fills the path bar. files.size()-1 is the index of the deepest, current folder.
     */
    @Override
    public void a(List<File> files) {
        activity.pathAdapter.setItems(files);
        activity.pathLayoutManager.K0(files.size()-1);
    }
}
