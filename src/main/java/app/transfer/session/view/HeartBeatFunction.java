/*
 * Turns each heartbeat timer tick into one heartbeat request on the session's client and returns
 * it as a Flowable, for use with concatMap. The tick value itself is not used.
 */
package app.transfer.session.view;

import com.quavetia.app.transfer.bo.HeartBeat;

import app.session.HeartBeatErrorMapper;
import app.session.HeartBeatMapper;
import app.session.SessionClient;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import io.reactivex.Single;

public final class HeartBeatFunction implements Function {
    public final SessionViewModel viewModel;

    @Override
    public final Object apply(Object object) {
        SessionViewModel session = this.viewModel;
        Long timer = (Long)object;
        Object context = session.sessionContext.getValue();
        // The view model must already hold a SessionClient, or this throws inside the stream.
        Objects.requireNonNull(context);
        SessionClient client = (SessionClient)context;
        HeartBeat beat = HeartBeat.start();
        Single request = client.api.sendHeartBeat(client.sessionId, beat).map(new HeartBeatMapper(client, beat));
        HeartBeatErrorMapper heartbeatErrorMapper = new HeartBeatErrorMapper(client, beat);
        // onErrorReturn turns a failed request into a HeartBeat value built by the error mapper,
        // so a single failed request does not end the timer stream.
        Single single = request.onErrorReturn(heartbeatErrorMapper).subscribeOn(Schedulers.io());
        return single.toFlowable();
    }

    public HeartBeatFunction(SessionViewModel session) {
        this.viewModel = session;
    }
}
