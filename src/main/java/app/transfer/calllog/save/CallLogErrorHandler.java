package app.transfer.calllog.save;

public final class CallLogErrorHandler implements g.a.r.b {
		public final CallLogViewModel viewModel;
		@Override
		public final void accept(Object t) {
			CallLogViewModel viewModel = this.viewModel;
			// The throwable is not inspected, so every parse failure is handled the same way.
			Throwable tr = (Throwable)t;
			viewModel.callLogs.j(null);
		}
		public CallLogErrorHandler(CallLogViewModel viewModel) {
			super();
			this.viewModel = viewModel;
		}
	}
