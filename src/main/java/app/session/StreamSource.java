/*
 * Reads the stream to its end on the subscribing thread, emits each read as its own array, then
 * completes.
 */
package app.session;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.IOException;
import java.io.InputStream;

public class StreamSource implements FlowableOnSubscribe<byte[]> {

    public final InputStream stream;

    public StreamSource(StreamMapper mapper, InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void subscribe(FlowableEmitter<byte[]> e) throws IOException {
        final byte[] buffer = new byte[16 * 1024];
        while (true) {
            // An IOException here leaves subscribe, and Flowable.create delivers it as onError.
            int len = stream.read(buffer);
            if (len < 0) {
                break;
            }

            // A fresh copy per chunk, because the 16 KiB buffer is reused on the next read.
            byte[] bytes = new byte[len];
            System.arraycopy(buffer, 0, bytes, 0, len);
            e.onNext(bytes);
        }
        e.onComplete();
    }
}
