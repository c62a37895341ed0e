/*
 * Builds breadcrumb holders and carries the activity, which breadcrumb binding and clicks reach by
 * casting their listener to this class.
 */
package app.transfer.select;

import com.quavetia.app.transfer.page.file.select.ActivitySelectFile;

import app.transfer.select.holder.PathStackViewHolder;

public class PathStackFactory extends PathStackViewHolder.PathItemFactory {

    public final ActivitySelectFile activity;

    public PathStackFactory(ActivitySelectFile activity) {
        this.activity = activity;
    }
}
