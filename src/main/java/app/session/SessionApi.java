package app.session;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.transfer.bo.HeartBeat;
import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;

import g.a.j_2;

import j.g0;

import m.i0.o;
import m.i0.w;

public interface SessionApi {

    /**
     * Each call passes sessionId under the name session; the codec applies to the body.
     */
    @o("/api/session/msg/send")
    j_2<HttpResult<Long>> sendMsg(@m.i0.i_2("session") String sessionId, @m.i0.a MessagePack msg);

    @o("/api/session/beat")
    j_2<HttpResult<Long>>  heartBeat(@m.i0.i_2("session") String sessionId, @m.i0.a HeartBeat heartBeat);

    /**
     * The download body comes back undecoded only when its type is octet-stream.
     */
    @o("/api/session/download")
    @w
    g.a.d_2<g0> download(@m.i0.i_2("session") String sessionId, @m.i0.a ResDescription description);
}
