package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import app.net.storage.AppConfig;
import app.transfer.database.repository.MessageRepository;

import d.n.p;
import d.n.x;

import java.util.List;

public class CallLogViewModel extends x {

	/**
	 * CallLogInserter starts at this index, so every entry of a batch is inserted.
	 */
	public static final int DEFAULT_POSITION = 0;
	public final p<List<CallLogInfo>> callLogs = new p<>();
	public final p<SessionMessage> message;

	public CallLogViewModel(long messageId) {

		var sessionMessage = MessageRepository.SessionMessageStore.findMessage(messageId);
		// When the id is unknown, it is reported under the callLog message type.
		if (sessionMessage == null) {

			AppConfig.reportInvalidMessage(messageId, MessageType.callLog);
		}
		var session = MessageRepository.SessionMessageStore.findSession(sessionMessage.getSessionId());
		p<Session> sessionLiveData = new p<>(session);
		message = new p<>(sessionMessage);
		/*后台解析消息中的通话记录*/
		new g.a.s.e.c.h_2<>(sessionMessage)
				.j(new CallLogParser(this))
				.n(g.a.v.a.b)
				.l(new CallLogListUpdater(this), new CallLogErrorHandler(this));
	}
}
