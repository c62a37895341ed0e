/*
 * Error callback for the background parse: any failure posts a null list, the same state the
 * screen gets when the message is missing.
 */
package app.transfer.calllog.save;

import io.reactivex.functions.Consumer;

public final class CallLogErrorHandler implements Consumer {
		public final CallLogViewModel viewModel;
		@Override
		public final void accept(Object t) {
			viewModel.callLogs.postValue(null);
		}
		public CallLogErrorHandler(CallLogViewModel viewModel) {
			super();
			this.viewModel = viewModel;
		}
	}
