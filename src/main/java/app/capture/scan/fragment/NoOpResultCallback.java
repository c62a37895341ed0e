/*
 * A stateless singleton that CaptureFragment gives its decode handler while a view exists, so
 * result points go nowhere.
 */
package app.capture.scan.fragment;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * Ignores possible result points.
 */
public final class NoOpResultCallback implements ResultPointCallback {

    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
    }
}
