/*
 * Shows a yes/no confirmation dialog when its view is clicked. ClearApkDialogListener is set as
 * the dialog's button handler, so the deletion runs from that listener and only after the user
 * answers.
 */
package app.transfer.uc.order;

import android.view.View;

import app.ui.dialog.YesNoDialogFragment;

import com.quavetia.app.transfer.page.uc.ClearStorageActivity;

import java.util.Objects;

public final class ClearApkClickListener implements View.OnClickListener {
    public final ClearStorageActivity activity;

    public ClearApkClickListener(final ClearStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        YesNoDialogFragment frag = YesNoDialogFragment.newInstance(new YesNoDialogFragment.DialogInfo("是否删除已下载的应用安装包？",
                "确定后，所有缓存的应用安装包将被删除", "确定", "取消"));
        // Set after newInstance and before show, so the handler is in place before the dialog can
        // take a click.
        frag.clickListener = new ClearApkDialogListener(activity);
        // The "dialog" tag is the same one ClearSessionClickListener uses.
        frag.show(activity.getSupportFragmentManager(), "dialog");
    }
}
