package app.transfer.select;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import d.n.q;

public class PathStackObserver implements q<FileBrowserViewModel.FolderState> {

    public final ActivitySelectFile activity;

    public PathStackObserver(ActivitySelectFile activity) {
        this.activity = activity;
    }

    @Override
    public void a(FileBrowserViewModel.FolderState state) {
        // A null state is only logged, and the file list keeps its current items.
        if (state == null) {
            Log.d("ActivitySelectFile", "current list is null");
            return;
        }
        // position and offset belong to the FolderState, so a cached folder brings back its own
        // values.
        activity.fileAdapter.setItems(state.children);
        final LinearLayoutManager manager = activity.fileLayoutManager;
        // 恢复该文件夹的滚动位置
        manager.z = state.position;
        manager.A = state.offset;
        final LinearLayoutManager.d_2 savedState = manager.B;
        if (savedState != null) {
            savedState.a = -1;
        }
        manager.I0();
    }
}
