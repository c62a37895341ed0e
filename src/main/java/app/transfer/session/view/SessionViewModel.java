/*
 * Holds the state of one chat session as LiveData, built from the stored Session row for the given
 * id. On creation it fills in the local and remote server info, starts a heartbeat timer, loads
 * the stored messages and registers with EventBus; onCleared stops the timer and unregisters.
 * Sending and receiving both append to the same message list and move scrollPosition to the new
 * last index. The send request runs on an io thread, and its results are handled on the main
 * thread.
 */
package app.transfer.session.view;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quavetia.app.transfer.bo.DeviceInfo;
import com.quavetia.app.transfer.bo.HeartBeat;
import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.bo.eventbus.ReceiveMessageEvent;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.entity.SessionMessageDao;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import com.umeng.analytics.MobclickAgent;

import app.transfer.database.repository.MessageRepository;
import app.session.SendMsgMapper;
import app.session.SessionClient;
import app.session.StreamMapper;
import app.net.storage.AppConfig;
import app.order.pay.CodeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.Flowable;
import io.reactivex.Single;

public class SessionViewModel extends ViewModel {
    public final MutableLiveData<String> statusText = new MutableLiveData<>();
    public final MutableLiveData<ServerInfo> localInfo = new MutableLiveData<>();
    public final MutableLiveData<ServerInfo> remoteInfo = new MutableLiveData<>();
    public final MutableLiveData<String> remoteIp = new MutableLiveData<>();
    public final MutableLiveData<String> localIp = new MutableLiveData<>();
    public final MutableLiveData<SessionClient> sessionContext = new MutableLiveData<>();
    public final MutableLiveData<HeartBeat> heartBeat = new MutableLiveData<>();
    public final MutableLiveData<List<SessionMessage>> messages = new MutableLiveData<>();
    public final MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();
    public final MutableLiveData<Integer> messageUpdated = new MutableLiveData<>();
    /**
     * Incoming messages are accepted only when their session id equals this value.
     */
    public final MutableLiveData<String> sessionId;
    /**
     * Timer subscription; it stays null when the session is not found, which is why onCleared
     * checks it.
     */
    public Disposable timerDisposable;

    public SessionViewModel(String sId) {
        Log.d("VModelSession", "create session vModel: " + sId);
        // An unknown id is only reported as an invalid-session analytics event. All the LiveData
        // except sessionId then stay empty and nothing registers, so sendMessage and fetchResource
        // would throw.
        Session session = MessageRepository.SessionMessageStore.findSession(sId);
        this.sessionId = new MutableLiveData<>(sId);
        if(session == null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("sessionId", sId);
            MobclickAgent.onEventObject(AppConfig.application, "invalid-session", param);
        } else {
            ServerInfo localServer = new ServerInfo();
            localServer.setDevice(DeviceInfo.local());
            // The session keeps both codes as text; ServerInfo holds them as bytes. This is the
            // local side, so it takes this phone's own code.
            localServer.setCode(CodeUtils.parse(session.getLocalCode()));
            this.localInfo.setValue(localServer);
            ServerInfo remoteServer = new ServerInfo();
            DeviceInfo remoteDevice = new DeviceInfo();
            remoteDevice.setBrand(session.getRemoteDeviceBrand());
            remoteDevice.setModel(session.getRemoteDeviceModel());
            remoteDevice.setName(session.getRemoteDeviceName());
            remoteServer.setDevice(remoteDevice);
            ArrayList<String> remoteIps = new ArrayList<>();
            // Only the last known remote IP is kept, as a one-element list.
            remoteIps.add(session.getRemoteIpLast());
            remoteServer.setIps(remoteIps);
            remoteServer.setPort(session.getRemotePort());
            remoteServer.setCode(CodeUtils.parse(session.getRemoteCode()));
            this.remoteInfo.setValue(remoteServer);
            this.remoteIp.setValue(session.getRemoteIpLast());
            this.localIp.setValue(session.getLocalIpLast());
            // This SessionClient is what heartbeats, sends and resource fetches all go through.
            this.sessionContext.setValue(new SessionClient(session));
            Object remoteValue = this.remoteInfo.getValue(); ServerInfo remoteInfo = (ServerInfo)remoteValue;
            if(remoteInfo == null) {
                throw new NullPointerException();
            } else {
                this.statusText.setValue(remoteInfo.getDevice().showName());
                // heartbeat every 3 seconds, results delivered on the main thread
                this.timerDisposable = Flowable.interval(100L, 3000L, TimeUnit.MILLISECONDS).concatMap(new HeartBeatFunction(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public final void accept(Object object) {
                        SessionViewModel.this.heartBeat.postValue((HeartBeat)object);
                    }
                }, new ReconnectErrorConsumer(this));
                // Loads every stored message for this id into the list that sendMessage and
                // onReceiveMessageEvent later change in place.
                QueryBuilder<SessionMessage> queryBuilder = MessageRepository.SessionMessageStore.database.daoSession.getSessionMessageDao().queryBuilder();
                queryBuilder.where(SessionMessageDao.Properties.SessionId.eq(sId));
                this.messages.setValue(queryBuilder.build().list());
                // The event handler needs the non-null list set just above.
                EventBus.getDefault().register(this);
            }
        }
    }

    /**
     * Returns the byte chunks of one resource from the remote side, requested on an io thread and
     * passed through StreamMapper. Throws if there is no session client.
     */
    public Flowable<byte[]> fetchResource(ResDescription desc) {
        Object context = this.sessionContext.getValue();
        if(context == null) {
            throw new NullPointerException();
        } else {
            SessionClient client = (SessionClient)context;
            Flowable<byte[]> stream = client.api.fetchResource(client.sessionId, desc).flatMap(new StreamMapper(client));
            stream = stream.subscribeOn(Schedulers.io());
            return stream;

        }
    }

    /**
     * Must run on the main thread, since it uses setValue. It saves the message and appends it to
     * the list before any network call. Example: with 4 messages, the new one gets index 4 and
     * scrollPosition becomes 4. After the send, one of the two consumers sets the state, and
     * MessageSaveTask stores it and sets the same position again.
     */
    public final void sendMessage(MessagePack sm) {
        MessageRepository.SessionMessageStore.save(sm.message, sm.extra);
        Object value = this.messages.getValue();
        if(value == null) {
            throw new NullPointerException();
        } else {
            List sms = (List)value;
            sms.add(sm.message);
            int position = sms.size() - 1;
            this.scrollPosition.setValue(position);
            Object context = this.sessionContext.getValue();
            if(context == null) {
                throw new NullPointerException();
            } else {
                SessionClient sc = (SessionClient)context;
                String messageSessionId = sm.message.getSessionId();
                Single request = sc.api.sendMessage(messageSessionId, sm)
                        .map(new SendMsgMapper(sc));
                Single scheduled = request.subscribeOn(Schedulers.io());
                scheduled = scheduled.observeOn(AndroidSchedulers.mainThread());
                scheduled.doFinally(new MessageSaveTask(this, sm, position)).subscribe(new SendSuccessConsumer(sm), new SendFailConsumer(sm));
            }
        }
    }

    @Override
    public void onCleared() {
        // The timer is null when the session was not found.
        if(this.timerDisposable != null && !this.timerDisposable.isDisposed()) {
            this.timerDisposable.dispose();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds an outgoing message marked local and sending, stamped with the current time as its
     * first-send time, which MessageAdapter uses for local messages. It is neither saved nor
     * listed until sendMessage is called.
     */
    public final SessionMessage createMessage(String sessionId, MessageType messageType) {
        SessionMessage sessionMessage = new SessionMessage();
        sessionMessage.setSessionId(sessionId);
        sessionMessage.setType(messageType);
        sessionMessage.setLocal(true);
        sessionMessage.setTimeFirstSend(System.currentTimeMillis());
        sessionMessage.setState(MessageState.sending);
        return sessionMessage;
    }

    /**
     * Runs on the main thread, so setValue is allowed. Messages with no session id or another
     * session's id are ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onReceiveMessageEvent(ReceiveMessageEvent event) {
        SessionMessage message = event.message;
        String sessionId = message.getSessionId();
        if(sessionId != null && sessionId.equals(this.sessionId.getValue())) {
            List value = (List)this.messages.getValue();
            if(value == null) {
                throw new NullPointerException();
            } else {
                List list = value;
                list.add(message);
                int size = list.size();
                MutableLiveData<Integer> position = this.scrollPosition;
                // Example: a list of size 5 after the add gives scroll position 4, the new
                // message's index.
                --size;
                position.setValue(size);
            }
        }
    }

    /**
     * Loads nothing, starts no timer and registers nothing, so sendMessage and fetchResource throw
     * if called.
     */
    public SessionViewModel() {
        this.sessionId = new MutableLiveData<>("");
    }
}
