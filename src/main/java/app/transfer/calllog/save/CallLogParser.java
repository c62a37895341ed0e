/*
 * Reads the JSON content of a session message and deserialises it with Gson into a list of call
 * log entries; the view model runs it on an io thread.
 */
package app.transfer.calllog.save;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.repository.MessageRepository;

import java.util.List;
import com.google.gson.Gson;
import io.reactivex.functions.Function;

public final class CallLogParser implements Function {
		public final CallLogViewModel viewModel;
		@Override
		public final Object apply(Object t) {
			SessionMessage message = (SessionMessage) t;
			String content = MessageRepository.SessionMessageStore.getContent(message);
			// A parse failure throws here and reaches the view model's error handler.
			return (List) new Gson().fromJson(content, new CallLogListType(viewModel).getType());
		}
		public CallLogParser(CallLogViewModel viewModel) {
			super();
			this.viewModel = viewModel;
		}
	}
