/*
 * Writes each non-empty byte chunk to the stream, then passes its length as a Long to the progress
 * consumer. Null or empty chunks are skipped and not reported. A write exception propagates before
 * any progress is reported for that chunk.
 */
package app.media.save;

import java.io.OutputStream;
import io.reactivex.functions.Consumer;

public final class OutputWriteConsumer implements Consumer {
    public final OutputStream output;
    public final Consumer consumer;

    public OutputWriteConsumer(OutputStream output, Consumer consumer) {
        this.output = output;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object value) throws Exception {
        byte[] bytes = (byte[]) value;
        if (bytes != null && bytes.length > 0) {
            output.write(bytes);
            consumer.accept((long) bytes.length);
        }
    }
}
