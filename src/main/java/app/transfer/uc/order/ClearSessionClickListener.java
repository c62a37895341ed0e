/*
 * Shows a yes/no confirmation dialog for clearing session data when its view is clicked.
 * ClearSessionDialogListener is set as the button handler, so the files and database rows are
 * removed only after the user confirms.
 */
package app.transfer.uc.order;

import android.view.View;

import app.ui.dialog.YesNoDialogFragment;

import com.quavetia.app.transfer.page.uc.ClearStorageActivity;

import java.util.Objects;

public final class ClearSessionClickListener implements View.OnClickListener {
    public final ClearStorageActivity activity;

    public ClearSessionClickListener(final ClearStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        YesNoDialogFragment frag = YesNoDialogFragment.newInstance(new YesNoDialogFragment.DialogInfo("" + "是否删除会话信息？", "确定后，所有对话信息将被清空", "确定", "取消"));
        // Assigned before show, so the handler exists before the dialog can take a click.
        frag.clickListener = new ClearSessionDialogListener(activity);
        frag.show(activity.getSupportFragmentManager(), "dialog");
    }
}
