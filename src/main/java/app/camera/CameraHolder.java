/*
 * Pairs an opened Camera with its CameraInfo so callers can check which way it faces before
 * reusing it.
 */
package app.camera;

import android.hardware.Camera;

import androidx.annotation.NonNull;

public class CameraHolder {
    public final Camera camera;
    public final Camera.CameraInfo cameraInfo;

    public CameraHolder(@NonNull Camera camera, @NonNull Camera.CameraInfo cameraInfo) {
        this.camera = camera;
        this.cameraInfo = cameraInfo;
    }
}
