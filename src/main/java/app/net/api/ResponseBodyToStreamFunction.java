/*
 * Turns a ResponseBody into a Flowable of byte chunks that StreamWriter reads from the body's
 * stream. BUFFER queues chunks not yet requested, and doFinally closes the stream on completion,
 * error or cancellation.
 */
package app.net.api;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import okhttp3.ResponseBody;

import java.io.InputStream;
import io.reactivex.functions.Function;

public final class ResponseBodyToStreamFunction implements Function {
    public static final ResponseBodyToStreamFunction INSTANCE = new ResponseBodyToStreamFunction();

    @Override
    public final Object apply(Object body) {
        InputStream input = ((ResponseBody) body).source().inputStream();
        return Flowable.create(new StreamWriter(input), BackpressureStrategy.BUFFER).doFinally(input::close);
    }
}
