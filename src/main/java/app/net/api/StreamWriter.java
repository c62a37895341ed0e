package app.net.api;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.IOException;
import java.io.InputStream;

public final class StreamWriter implements FlowableOnSubscribe {
    public final InputStream input;

    @Override
    public final void subscribe(FlowableEmitter emitter) throws IOException {
        byte[] buffer = new byte[16384];

        while(true) {
            int read = input.read(buffer);
            // Read returns -1 at end of stream. The emitter's onComplete() is then called once and the loop
            // ends.
            if (read < 0) {
                emitter.onComplete();
                break;
            }

            // The next read overwrites buffer, so each chunk gets its own array of exactly read
            // bytes. With full reads, 40000 bytes give 16384, 16384 and 7232.
            byte[] chunk = new byte[read];
            System.arraycopy(buffer, 0, chunk, 0, read);
            emitter.onNext(chunk);
        }

    }

    public StreamWriter(InputStream input) {
        this.input = input;
    }
}
