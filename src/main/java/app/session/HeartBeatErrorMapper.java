/*
 * Turns any heartbeat failure into a result: the same HeartBeat is marked with receive -1 and
 * stamped with the current end time.
 */
package app.session;

import com.quavetia.app.transfer.bo.HeartBeat;

import io.reactivex.functions.Function;

public class HeartBeatErrorMapper implements Function<Throwable, HeartBeat> {

    public final HeartBeat beat;

    public HeartBeatErrorMapper(SessionClient client, HeartBeat heartBeat) {
        beat = heartBeat;
    }

    @Override
    public HeartBeat apply(Throwable throwable) {
        beat.setReceive(-1L);
        beat.setEnd(System.currentTimeMillis());
        return beat;
    }
}
