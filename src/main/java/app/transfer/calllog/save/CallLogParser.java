package app.transfer.calllog.save;

import com.quavetia.app.transfer.db.entity.SessionMessage;

import app.transfer.database.repository.MessageRepository;

import java.util.List;

/**
 * Reads the content of the stored message and turns it into the list type that CallLogListType
 * describes.
 */
public final class CallLogParser implements g.a.r.c_2 {
		public final CallLogViewModel viewModel;
		@Override
		public final Object apply(Object t) {
			CallLogViewModel viewModel = this.viewModel;
			SessionMessage message = (SessionMessage) t;
			String content = MessageRepository.SessionMessageStore.readContent(message);
			return (List) new f.d.b.i_2().e(content, new CallLogListType(viewModel).b);
		}
		public CallLogParser(CallLogViewModel viewModel) {
			super();
			this.viewModel = viewModel;
		}
	}
