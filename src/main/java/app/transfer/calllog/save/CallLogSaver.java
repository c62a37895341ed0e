package app.transfer.calllog.save;

import app.transfer.database.repository.MessageRepository;

import java.util.List;

public final class CallLogSaver implements g.a.r.b {
		public final CallLogViewModel viewModel;
		public final List callLogs;
		@Override
		public final void accept(Object t) {
			CallLogViewModel viewModel = this.viewModel;
			List callLogs = this.callLogs;
			// The batch count is ignored. The message content is rewritten with the whole list,
			// including store URIs.
			Integer integer = (Integer)t;
			MessageRepository.SessionMessageStore.updateContent(viewModel.message.d(), new f.d.b.i_2().i(callLogs));
		}
		public CallLogSaver(CallLogViewModel viewModel, List callLogs) {
			super();
			this.viewModel = viewModel;
			this.callLogs = callLogs;
		}
	}
