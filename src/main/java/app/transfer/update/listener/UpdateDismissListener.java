/*
 * Keeps the activity it was given and finishes it whenever the dialog goes away, whether by
 * cancel, button or code. The dialog argument is ignored.
 */
package app.transfer.update.listener;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.update.UpdateActivity;

/**
 * Finishes the update page once the dialog is dismissed.
 */
public final class UpdateDismissListener implements DialogInterface.OnDismissListener {
  public final UpdateActivity activity;
  public UpdateDismissListener(UpdateActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onDismiss(DialogInterface dialog) {
    activity.finish();
  }
}
