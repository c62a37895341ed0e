/*
 * Keeps the folder browser's navigation and selection. pathStack lists the entered folders from
 * root to current, and currentFolder is the listing on screen. folderCache holds one FolderState
 * per folder so a listing and its scroll position survive going back. selectedFiles keeps chosen
 * files across folders. enterFolder pushes a folder, and PathItemClickListener pops back to one.
 */
package app.transfer.select;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * 文件列表管理
 */
public class FileBrowserViewModel extends ViewModel {
    public final MutableLiveData<List<File>> pathStack = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<FileBrowserViewModel.FolderState> currentFolder = new MutableLiveData<>();
    public HashMap<File, FileBrowserViewModel.FolderState> folderCache = new HashMap<>();
    public MutableLiveData<Set<File>> selectedFiles = new MutableLiveData<>(new LinkedHashSet<>());

    /**
     * A name starting with a dot counts as hidden, and null counts as not visible. The same test
     * filters listings and the child counts shown on folder rows.
     */
    public static boolean isVisible(final File file) {
        return file != null && !file.getName().toLowerCase().startsWith(".");
    }

    /**
     * 文件夹状态
     */
    public static class FolderState {
        public final List<File> children = new ArrayList<>();
        public int position = 0;
        public int offset = 0;

        public FolderState(File folder) {
            // listFiles returns null for an unreadable folder or a non-folder, which leaves
            // children empty.
            final File[] files = folder.listFiles();
            if (files != null) {
                for (final File file:files) {
                    if (!isVisible(file)) {
                        continue;
                    }
                    children.add(file);
                }
                // Folders come before files, and each group is sorted by name ignoring case.
                Collections.sort(children, FileOrderComparator.INSTANCE);
            }
        }
    }
    
    /**
     * A cached FolderState is reused when present, so returning to a folder shows its listing as
     * first read and its saved scroll position.
     */
    public void enterFolder(File folder) {
        FolderState state = folderCache.get(folder);
        if (state == null) {
            state = new FolderState(folder);
            folderCache.put(folder, state);
        }
        currentFolder.setValue(state);

        // The same list is changed in place and then set again, so observers of pathStack are
        // notified.
        List<File> stack = Objects.requireNonNull(pathStack.getValue());
        stack.add(folder);
        pathStack.setValue(stack);
    }
}
