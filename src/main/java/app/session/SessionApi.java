/*
 * Retrofit endpoints for one session; each sends the session id in the "session" header and a body
 * object that the client's converters serialise.
 */
package app.session;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.transfer.bo.HeartBeat;
import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Streaming;
import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.Header;

public interface SessionApi {

    @POST("/api/session/msg/send")
    Single<HttpResult<Long>> sendMessage(@Header("session") String sessionId, @Body MessagePack msg);

    @POST("/api/session/beat")
    Single<HttpResult<Long>>  sendHeartBeat(@Header("session") String sessionId, @Body HeartBeat heartBeat);

    @POST("/api/session/download")
    @Streaming
    Flowable<ResponseBody> fetchResource(@Header("session") String sessionId, @Body ResDescription description);
}
