/*
 * Completes a heartbeat from the server reply by writing the returned value and end time into the
 * HeartBeat passed in, and returns that same object.
 */
package app.session;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.transfer.bo.HeartBeat;

import io.reactivex.functions.Function;

public class HeartBeatMapper implements Function<HttpResult<Long>, HeartBeat> {

    public final HeartBeat beat;

    public HeartBeatMapper(SessionClient client, HeartBeat heartBeat) {
        beat = heartBeat;
    }

    @Override
    public HeartBeat apply(HttpResult<Long> result) throws Exception {
        // Any non-zero code becomes an error in the stream.
        if (result.getCode() != 0) {
            throw new Exception("heart beat fail: " + result.getCode());
        }
        beat.setReceive(result.getData());
        beat.setEnd(System.currentTimeMillis());
        return beat;
    }
}
