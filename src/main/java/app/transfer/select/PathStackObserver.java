/*
 * Refreshes the breadcrumb bar whenever the path stack changes. The adapter gets the whole list
 * with root first, and the bar scrolls to its last entry, which is the folder being shown.
 */
package app.transfer.select;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import androidx.lifecycle.Observer;

import java.io.File;
import java.util.List;

public class PathStackObserver implements Observer<List<File>> {

    public final ActivitySelectFile activity;

    public PathStackObserver(ActivitySelectFile activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<File> files) {
        activity.pathAdapter.setItems(files);
        activity.pathLayoutManager.scrollToPosition(files.size()-1);
    }
}
