/*
 * Closes the save-call-log activity once the dialog it listens to is dismissed.
 */
package app.transfer.calllog.save;

import android.content.DialogInterface;

import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;

public final class DialogDismissFinisher implements DialogInterface.OnDismissListener {
		public final ActivitySaveCallLog activity;
		@Override
		public final void onDismiss(DialogInterface dialog) {
			this.activity.finish();
		}
		public DialogDismissFinisher(ActivitySaveCallLog activity) {
			super();
			this.activity = activity;
		}
	}
