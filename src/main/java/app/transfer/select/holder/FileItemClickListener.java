/*
 * Handles a tap on a file row. A folder is entered through the browser view model. A regular file
 * toggles its membership in selectedFiles, its row is redrawn so the check mark follows, and the
 * send menu item is refreshed. The listener must be a FileListFactory, since the activity is
 * reached through that cast.
 */
package app.transfer.select.holder;

import android.view.View;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import app.transfer.select.FileListFactory;

import java.io.File;
import java.util.Objects;
import java.util.Set;

public final class FileItemClickListener implements View.OnClickListener {

    public final FileItemViewHolder holder;
    public final FileItemViewHolder.FileItemListener listener;

    public FileItemClickListener(FileItemViewHolder holder, FileItemViewHolder.FileItemListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        final FileItemViewHolder holder = this.holder;
        final FileItemViewHolder.FileItemListener listener = this.listener;
        int position = holder.getAdapterPosition();
        File data = holder.file;
        FileListFactory factory = (FileListFactory) listener;
        if (data != null && data.isDirectory()) {
            factory.activity.viewModel.enterFolder(data);
        } else if (data != null && data.isFile()) {
            Set<File> set = Objects.requireNonNull(factory.activity.viewModel.selectedFiles.getValue());
            // remove returns false when the file was not selected, so one tap adds it and the next
            // removes it. The set is changed in place without setValue, so observers of
            // selectedFiles get no notification.
            if (!set.remove(data)) {
                set.add(data);
            }
            factory.activity.fileAdapter.notifyItemChanged(position);
            ActivitySelectFile activity = factory.activity;
            // The menu item may not exist yet. When it does, it is enabled only when something is
            // selected, and its title is filled with the count, for example "3" for three files.
            if (activity.sendMenuItem != null) {
                Set<File> selectedFiles = Objects.requireNonNull(activity.viewModel.selectedFiles.getValue());
                int size = selectedFiles.size();
                activity.sendMenuItem.setEnabled(size > 0);
                activity.sendMenuItem.setTitle(activity.getString(R.string.tip_send_sure_format, String.valueOf(size)));
            }
        }
    }
}
