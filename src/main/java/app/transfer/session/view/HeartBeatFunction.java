package app.transfer.session.view;

import com.quavetia.app.transfer.bo.HeartBeat;

import app.session.HeartBeatErrorMapper;
import app.session.HeartBeatMapper;
import app.session.SessionClient;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * Turns each timer tick into one heartbeat request. The tick value itself is unused.
 */
public final class HeartBeatFunction implements Function {
    public final SessionViewModel viewModel;

    @Override
    public final Object apply(Object object) {
        SessionViewModel session = this.viewModel;
        Long timer = (Long)object;
        Object context = session.sessionContext.getValue();
        // Throws if the view model has no session client, for example when the session id was not
        // found.
        Objects.requireNonNull(context);
        SessionClient client = (SessionClient)context;
        HeartBeat beat = HeartBeat.start();
        g.a.j_2 request = client.api.sendHeartBeat(client.sessionId, HeartBeat.start()).j(new HeartBeatMapper(client, beat));
        // The success mapper and the error mapper get the same beat. Both results are then tied to
        // the start time taken above.
        HeartBeatErrorMapper heartbeatErrorMapper = new HeartBeatErrorMapper(client, beat);
        g.a.j_2 single = new g.a.s.e.c.k_2<>(request, heartbeatErrorMapper, null).n(Schedulers.b);
        return single instanceof g.a.s.c.a ? ((g.a.s.c.a)single).a() : new g.a.s.e.c.m_2<>(single);
    }

    public HeartBeatFunction(SessionViewModel session) {
        this.viewModel = session;
    }
}
