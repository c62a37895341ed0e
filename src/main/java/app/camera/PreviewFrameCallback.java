/*
 * Receives each preview frame and hands the raw bytes, tagged with the camera resolution from the
 * shared CameraConfigManager, to the DecodeHandler that the registered PreviewResultListener
 * supplies. The listener is consumed by the first frame that arrives, so a new one has to be set
 * for every frame that should be decoded.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import app.capture.scan.DecodeHandler;

/**
 * 从相机获取的每帧视频数据回调后, 会通知此回调函数, 请求开始解码图像
 */
public final class PreviewFrameCallback
    implements Camera.PreviewCallback {

    public static final String TAG = PreviewFrameCallback.class.getSimpleName();

    /**
     * 相机配置管理器
     */
    public final CameraConfigManager configManager;

    /**
     * 扫码结果回调
     */
    public PreviewResultListener callback;

    public PreviewFrameCallback(@NonNull CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    // region Camera.PreviewCallback

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = this.configManager.cameraResolution;
        PreviewResultListener theCallback = this.callback;
        // Cleared before the checks below, so even a frame that is skipped because the resolution
        // is missing uses up the listener.
        this.callback = null;
        if (theCallback != null && cameraResolution != null) {
            int width = cameraResolution.x;
            int height = cameraResolution.y;

            DecodeHandler decodeHandler = theCallback.getDecodeHandler();
            if (decodeHandler != null) {
                // Takes a pooled Message bound to the decode handler. The frame bytes go in obj,
                // and the width and height go in arg1 and arg2.
                Message message = Message.obtain(decodeHandler);
                message.what = 1001;
                message.obj = data;
                message.arg1 = width;
                message.arg2 = height;
                message.sendToTarget();
            }
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

    // endregion

    public interface PreviewResultListener {
        /**
         * The handler that decodes the frame; null once the scanner is gone.
         */
        DecodeHandler getDecodeHandler();
    }
}
