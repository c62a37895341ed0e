package app.capture.scan;

import android.util.Log;

import f.d.c.q;
import f.d.c.r;

public final class ResultPointForwarder implements r {

    public final DecodeHandler decodeHandler;

    public ResultPointForwarder(DecodeHandler handler) {
        this.decodeHandler = handler;
    }

    @Override
    public void a(q point) {
        DecodeHandler handler = decodeHandler;
        Log.d(DecodeHandler.TAG, "on result point callback");
        // resultCallback is read on every call and may be null once the fragment's view is gone;
        // points are then dropped.
        r callback = handler.resultCallback;
        if (callback != null) {
            callback.a(point);
        }
    }
}
