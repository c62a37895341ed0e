/*
 * Shows each new current folder in the file list. A null state is only logged. Otherwise the
 * adapter gets the folder's sorted children, and the list scrolls back to the position and offset
 * stored in that FolderState.
 */
package app.transfer.select;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import androidx.lifecycle.Observer;

public class FileListObserver implements Observer<FileBrowserViewModel.FolderState> {

    public final ActivitySelectFile activity;

    public FileListObserver(ActivitySelectFile activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(FileBrowserViewModel.FolderState state) {
        if (state == null) {
            Log.d("ActivitySelectFile", "current list is null");
            return;
        }
        activity.fileAdapter.setItems(state.children);
        final LinearLayoutManager manager = activity.fileLayoutManager;
        // 恢复该文件夹的滚动位置
        manager.scrollToPositionWithOffset(state.position, state.offset);
    }
}
