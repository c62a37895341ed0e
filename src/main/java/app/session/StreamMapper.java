/*
 * Turns a streamed response body into a Flowable of byte chunks read by StreamSource.
 */
package app.session;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import java.io.InputStream;
import io.reactivex.Flowable;
import io.reactivex.BackpressureStrategy;

public class StreamMapper implements Function<ResponseBody, Flowable<byte[]>> {

    public StreamMapper(SessionClient client) { }

    @Override
    public Flowable<byte[]> apply(ResponseBody body) {
        InputStream stream = body.source().inputStream();
        Flowable<byte[]> source = Flowable.create(new StreamSource(this, stream), BackpressureStrategy.BUFFER);
        // Closes the stream on completion, error or cancellation; BUFFER queues chunks without
        // limit when downstream is slower.
        return source.doFinally(stream::close);
    }
}
