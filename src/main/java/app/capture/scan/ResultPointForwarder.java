/*
 * Installed into the ZXing hints as the result point callback. Each possible point found during
 * decoding is logged and passed to the decode handler's resultCallback as it stands at that
 * moment, or dropped when that field is null.
 */
package app.capture.scan;

import android.util.Log;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointForwarder implements ResultPointCallback {

    public final DecodeHandler decodeHandler;

    public ResultPointForwarder(DecodeHandler handler) {
        this.decodeHandler = handler;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        DecodeHandler handler = decodeHandler;
        Log.d(DecodeHandler.TAG, "on result point callback");
        ResultPointCallback callback = handler.resultCallback;
        if (callback != null) {
            callback.foundPossibleResultPoint(point);
        }
    }
}
