/*
 * Walks the camera indices in order and opens the first back-facing camera, wrapping the open
 * Camera with its CameraInfo in a CameraHolder; a device without one yields null.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

/**
 * Opens the first back-facing camera.
 */
@SuppressWarnings("deprecation")
public final class CameraOpener {

    public static final String TAG = "CameraOpener";

    private CameraOpener() {
    }

    /**
     * Null when the device has no back camera. A camera that is in use or not allowed throws
     * RuntimeException from Camera.open.
     */
    public static CameraHolder open() {
        int count = Camera.getNumberOfCameras();
        for (int index = 0; index < count; index++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Log.i(TAG, "Opening camera #" + index);
                // Only this first match is opened; later back cameras are never looked at.
                return new CameraHolder(Camera.open(index), info);
            }
        }
        Log.w(TAG, "No back camera among " + count + " cameras");
        return null;
    }
}
