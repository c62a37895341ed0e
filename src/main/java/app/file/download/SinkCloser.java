package app.file.download;

import android.util.Log;

public final class SinkCloser implements g.a.r.b {
    public final k.g_2 sink;

    public SinkCloser(k.g_2 sink) {
        this.sink = sink;
    }

    @Override
    public final void accept(Object object) {
        Throwable th = (Throwable) object;
        // Closes only an open sink; a failure while closing is logged, never rethrown.
        try {
            if (sink.isOpen())
                sink.close();
        } catch (Exception e) {
            Log.d(ReceiveViewModel.TAG, "sink close fail");
        }
    }
}
