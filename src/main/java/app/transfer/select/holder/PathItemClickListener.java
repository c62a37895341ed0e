/*
 * Handles a tap on a breadcrumb. Folders above the tapped one are popped off the path stack and
 * dropped from folderCache. The tapped folder then becomes current again, rebuilt from disk if it
 * has no cached state. The first entry is never popped, and the listener must be a
 * PathStackFactory for the view model cast.
 */
package app.transfer.select.holder;

import android.view.View;

import app.transfer.select.FileBrowserViewModel;
import app.transfer.select.PathStackFactory;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class PathItemClickListener implements View.OnClickListener {

    public final PathStackViewHolder holder;
    public final PathStackViewHolder.PathItemListener listener;

    public PathItemClickListener(PathStackViewHolder holder, PathStackViewHolder.PathItemListener pathItemListener) {
        this.holder = holder;
        this.listener = pathItemListener;
    }

    @Override
    public final void onClick(View view) {
        final PathStackViewHolder holder = this.holder;
        final PathStackViewHolder.PathItemListener listener = this.listener;
        // A holder with no folder bound ignores the tap.
        if (holder.currentPath != null) {
            int position = holder.getAdapterPosition();
            File data = holder.currentPath;

            // 弹出路径栈直到点击的目录
            FileBrowserViewModel vm = ((PathStackFactory) listener).activity.viewModel;
            List<File> stack = Objects.requireNonNull(vm.pathStack.getValue());
            // Pops from the end until the tapped folder is on top. Example: stack [root, A, B, C]
            // and a tap on A removes C and B, sets the stack, and makes A's cached state current.
            while (stack.size() > 1) {
                int lastIndex = stack.size() - 1;
                File last = stack.get(lastIndex);
                // Popped folders also lose their cached state, so entering them again reads the
                // folder anew and starts at the top.
                if (!last.equals(data)) {
                    stack.remove(last);
                    vm.folderCache.remove(last);
                } else {
                    vm.pathStack.setValue(stack);
                    FileBrowserViewModel.FolderState target = vm.folderCache.get(last);
                    if (target == null) {
                        target = new FileBrowserViewModel.FolderState(last);
                        vm.folderCache.put(last, target);
                    }
                    vm.currentFolder.setValue(target);
                    return;
                }
            }
            // Reached when only the root is left, either because the root was tapped or because
            // the tapped folder was not in the stack; the root then becomes current.
            vm.pathStack.setValue(stack);
            File root = stack.get(stack.size() - 1);
            FileBrowserViewModel.FolderState target = vm.folderCache.get(root);
            if (target == null) {
                target = new FileBrowserViewModel.FolderState(root);
                vm.folderCache.put(root, target);
            }
            vm.currentFolder.setValue(target);
        }
    }
}
