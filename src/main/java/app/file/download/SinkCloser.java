/*
 * Consumer that closes the download sink if it is still open, ignoring its argument and logging
 * instead of rethrowing when close fails.
 */
package app.file.download;

import android.util.Log;
import io.reactivex.functions.Consumer;
import okio.BufferedSink;

public final class SinkCloser implements Consumer {
    public final BufferedSink sink;

    public SinkCloser(BufferedSink sink) {
        this.sink = sink;
    }

    @Override
    public final void accept(Object object) {
        try {
            if (sink.isOpen())
                sink.close();
        } catch (Exception e) {
            Log.d(ReceiveViewModel.TAG, "sink close fail");
        }
    }
}
