/*
 * Keeps the scanner's screen size and chosen preview size, and writes the preview size, the scene
 * mode and a 90-degree display turn into the camera's parameters. cameraResolution must be set
 * before setDesiredCameraParameters for a preview size to be applied. Left null, the camera keeps
 * its own size and nothing is read back. After setting, the parameters are read again, and the
 * stored preview size follows what the camera really uses.
 */
package app.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * Screen and preview sizes of the scanner, and the parameters it applies to the camera. The screen
 * size is fixed at construction; CameraManager picks the preview size into cameraResolution.
 */
@SuppressWarnings("deprecation")
public final class CameraConfigManager {

    public static final String TAG = "CameraConfiguration";

    /**
     * Screen size in pixels, as the display reports it (portrait: x is the short side).
     */
    public final Point screenResolution;

    /**
     * Preview size in the camera's own order (landscape: x is the long side); null until chosen.
     */
    public Point cameraResolution;

    public CameraConfigManager(int screenWidth, int screenHeight) {
        this.screenResolution = new Point(screenWidth, screenHeight);
    }

    /**
     * Sets the chosen preview size and turns the preview upright for the portrait screen. Outside
     * safe mode the barcode scene is asked for too, where the camera offers it. A camera that keeps
     * another preview size than the one set makes that size the cameraResolution, since the frames
     * come in it.
     */
    public void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            Log.w(TAG, "Device error: no camera parameters are available. Proceeding without configuration.");
            return;
        }
        Log.i(TAG, "Initial camera parameters: " + parameters.flatten());
        if (safeMode) {
            Log.w(TAG, "In camera config safe mode -- most settings will not be honored");
        } else {
            List<String> sceneModes = parameters.getSupportedSceneModes();
            if (sceneModes != null && sceneModes.contains(Camera.Parameters.SCENE_MODE_BARCODE)) {
                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_BARCODE);
            }
        }
        Point resolution = this.cameraResolution;
        if (resolution != null) {
            parameters.setPreviewSize(resolution.x, resolution.y);
        }
        // All changes reach the camera in this one setParameters call; the camera throws
        // RuntimeException here when it rejects a value.
        camera.setParameters(parameters);
        // Frames stay landscape; DecodeHandler turns them the same 90 degrees.
        camera.setDisplayOrientation(90);

        // A fresh getParameters shows the size in force; the earlier parameters object only holds
        // what was asked for.
        Camera.Size afterSize = camera.getParameters().getPreviewSize();
        if (afterSize != null && resolution != null && (resolution.x != afterSize.width || resolution.y != afterSize.height)) {
            Log.w(TAG, "Camera said it supported preview size " + resolution.x + 'x' + resolution.y
                    + ", but after setting it, preview size is " + afterSize.width + 'x' + afterSize.height);
            // The Point is changed in place, so every holder of cameraResolution sees the new
            // size. If 1920x1080 was asked for but 1280x720 was kept, it becomes 1280x720.
            resolution.x = afterSize.width;
            resolution.y = afterSize.height;
        }
    }
}
