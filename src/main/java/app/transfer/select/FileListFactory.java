/*
 * Builds file row holders for the selection screen and carries the activity, which rows and click
 * handling reach by casting their listener to this class.
 */
package app.transfer.select;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import app.transfer.select.holder.FileItemViewHolder;

public class FileListFactory extends FileItemViewHolder.FileItemFactory {

    public final ActivitySelectFile activity;

    public FileListFactory(ActivitySelectFile activity) {
        this.activity = activity;
    }
}
