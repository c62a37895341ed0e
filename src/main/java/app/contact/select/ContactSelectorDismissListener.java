/*
 * When the dialog is dismissed, runs the activity's finishRunnable on the UI thread. runOnUiThread
 * runs it at once if the caller is already on that thread.
 */
package app.contact.select;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;

public final class ContactSelectorDismissListener implements DialogInterface.OnDismissListener {
	public final ActivityContactSelector activity;

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.runOnUiThread(activity.finishRunnable);
	}

	public ContactSelectorDismissListener(ActivityContactSelector activity) {
		this.activity = activity;
	}
}
