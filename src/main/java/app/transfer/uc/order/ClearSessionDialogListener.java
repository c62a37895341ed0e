package app.transfer.uc.order;

import android.content.DialogInterface;

import app.transfer.database.repository.MessageRepository;
import app.utils.CommonUtils;

import com.quavetia.app.transfer.page.uc.ClearStorageActivity;

import java.io.File;
import java.util.Objects;

/**
 * Confirm handler for clearing sessions. On the positive button it deletes every entry under
 * activity.extrasDir, then removes all rows of the session message table, then asks the view model
 * to recompute the folder size. Any button dismisses the dialog.
 */
public class ClearSessionDialogListener implements DialogInterface.OnClickListener {
    public final ClearStorageActivity activity;

    public ClearSessionDialogListener(final ClearStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            TransferSizeViewModel vModel = activity.viewModel;
            File extrasDir = activity.extrasDir;
            Objects.requireNonNull(vModel);
            File[] files = extrasDir.listFiles();
            // A null listing (the path is not a readable directory) or an empty one skips the file
            // loop. The table is still cleared.
            if (null != files && files.length > 0) {
                for (File file : files) {
                    CommonUtils.deleteRecursively(file);
                }
            }
            MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().deleteAll();
            // Runs after both deletions, so the recomputed size reflects what is left on disk.
            vModel.updateSize(extrasDir);
        }
        dialog.dismiss();
    }
}
