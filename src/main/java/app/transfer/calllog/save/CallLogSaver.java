/*
 * After the last import batch, writes the whole call log list back into the session message as
 * JSON, including entries that were just given a store URI.
 */
package app.transfer.calllog.save;

import app.transfer.database.repository.MessageRepository;

import java.util.List;
import com.google.gson.Gson;
import io.reactivex.functions.Consumer;

public final class CallLogSaver implements Consumer {
		public final CallLogViewModel viewModel;
		public final List callLogs;
		@Override
		public final void accept(Object t) {
			CallLogViewModel viewModel = this.viewModel;
			List callLogs = this.callLogs;
			// Runs in doOnSuccess, still on the io thread, before results move to the main thread.
			MessageRepository.SessionMessageStore.updateContent(viewModel.message.getValue(), new Gson().toJson(callLogs));
		}
		public CallLogSaver(CallLogViewModel viewModel, List callLogs) {
			super();
			this.viewModel = viewModel;
			this.callLogs = callLogs;
		}
	}
