/*
 * Confirm handler for clearing the archive directory. On the positive button it deletes every
 * entry of activity.archiveDir recursively, then posts the folder's recomputed size to the view
 * model's pendingSize. Any button dismisses the dialog, including negative and neutral.
 */
package app.transfer.uc.order;

import android.content.DialogInterface;

import app.utils.CommonUtils;

import com.quavetia.app.transfer.page.uc.ClearStorageActivity;

import java.io.File;
import java.util.Objects;

public class ClearApkDialogListener implements DialogInterface.OnClickListener {
    public final ClearStorageActivity activity;

    public ClearApkDialogListener(final ClearStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TransferSizeViewModel vModel = activity.viewModel;
            File archiveDir = activity.archiveDir;
            Objects.requireNonNull(vModel);
            File[] files = archiveDir.listFiles();
            // listFiles returns null when the path is not a readable directory, and an empty array
            // when it is empty. In both cases nothing is deleted, but the size is still posted
            // below.
            if (null != files && files.length > 0) {
                for (File file : files) {
                    CommonUtils.deleteRecursively(file);
                }
            }
            // The size is measured after the deletions, so entries that could not be removed are
            // still counted.
            vModel.pendingSize.postValue(CommonUtils.getFolderSize(archiveDir));
        }
        dialog.dismiss();
    }
}
