package app.transfer.calllog.save;

import app.ui.sheet.LoadingDialogFragment;

/**
 * Holds the loading dialog that was shown when the import started, so the import chain can close
 * it.
 */
public final class ImportLoadingDismisser implements g.a.r.a {
		public final LoadingDialogFragment navigator;
		@Override
		public final void run() {
			this.navigator.L0(false,false);
		}
		public ImportLoadingDismisser(LoadingDialogFragment navigator) {
			super();
			this.navigator = navigator;
		}
	}
