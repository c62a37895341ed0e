/*
 * doFinally action for the import: dismisses the loading dialog it was given once the save stream
 * ends in any way.
 */
package app.transfer.calllog.save;

import app.ui.sheet.LoadingDialogFragment;
import io.reactivex.functions.Action;

public final class ImportLoadingDismisser implements Action {
		public final LoadingDialogFragment loadingDialog;
		@Override
		public final void run() {
			this.loadingDialog.dismiss();
		}
		public ImportLoadingDismisser(LoadingDialogFragment loadingDialog) {
			super();
			this.loadingDialog = loadingDialog;
		}
	}
