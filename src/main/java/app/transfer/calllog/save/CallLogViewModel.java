/*
 * Loads one session message by id, then parses its call log JSON on an io thread into the callLogs
 * LiveData the screen observes; message keeps the loaded message for the later save. A missing
 * message is reported and yields a null list, the same state as a failed parse, so the import
 * click then does nothing.
 */
package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageType;

import app.net.storage.AppConfig;
import app.transfer.database.repository.MessageRepository;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class CallLogViewModel extends ViewModel {

	/**
	 * Start index of CallLogInserter's loop; at 0 every entry in a batch is inserted.
	 */
	public static final int DEFAULT_POSITION = 0;
	public final MutableLiveData<List<CallLogInfo>> callLogs = new MutableLiveData<>();
	public final MutableLiveData<SessionMessage> message;

	public CallLogViewModel(long messageId) {

		var sessionMessage = MessageRepository.SessionMessageStore.findMessage(messageId);
		if (sessionMessage == null) {

			AppConfig.reportInvalidMessage(messageId, MessageType.callLog);
			// Nothing to parse: the screen gets a null list, as when parsing fails.
			message = new MutableLiveData<>();
			callLogs.postValue(null);
			return;
		}
		var session = MessageRepository.SessionMessageStore.findSession(sessionMessage.getSessionId());
		MutableLiveData<Session> sessionLiveData = new MutableLiveData<>(session);
		message = new MutableLiveData<>(sessionMessage);
		/*后台解析消息中的通话记录*/
		Single.just(sessionMessage)
				.map(new CallLogParser(this))
				.subscribeOn(Schedulers.io())
				.subscribe(new CallLogListUpdater(this), new CallLogErrorHandler(this));
	}
}
