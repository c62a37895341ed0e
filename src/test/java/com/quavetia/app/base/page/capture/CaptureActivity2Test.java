/*
 * Runs the QR scan screen with Robolectric's shadow camera. It checks the preview size chosen for
 * the screen, that a frame with no code makes the camera manager ask for another frame, and that a
 * frame with a QR code finishes the activity with the decoded text as its result. It also checks
 * that a denied camera permission shows a tip and closes the screen after a delay. frame() builds
 * the NV21 preview bytes fed in through invokePreviewCallback.
 */
package com.quavetia.app.base.page.capture;

import static com.quavetia.app.transfer.page.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.Arrays;

import app.camera.CameraManager;
import app.capture.scan.fragment.CaptureFragment;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivity2Test {

    /** A preview frame (NV21) of the camera's size: white, with the QR code of text in its middle when given. */
    private static byte[] frame(Point size, String text) throws Exception {
        // NV21 holds width × height luma bytes, then half as many interleaved chroma bytes:
        // 800×600 gives 480,000 + 240,000 = 720,000 bytes.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Luma 0xFF makes every pixel white.
        Arrays.fill(frame, 0, size.x * size.y, (byte) 0xFF);
        // 0x80 is the neutral chroma value, so the frame has no colour.
        Arrays.fill(frame, size.x * size.y, frame.length, (byte) 0x80);
        if (text != null) {
            // A third of the shorter side: for 800×600, a 200-pixel code placed at left 300 and
            // top 200, in the middle of the frame.
            int side = Math.min(size.x, size.y) / 3;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.x - side) / 2;
            int top = (size.y - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Only the dark modules are written, as luma 0 (black); the chroma bytes
                        // stay neutral.
                        frame[(top + y) * size.x + left + x] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void thePreviewTakesTheScreensShapeAFrameWithoutACodeAsksForTheNextAndAQrCodeIsReturned() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at index 0 so that Camera.open(0) here and in the
        // activity finds one.
        ShadowCamera.addCameraInfo(0, back);
        // Besides 320x240 and 640x480 the camera offers 800x600 and 1280x720; the portrait screen
        // (320x470) is nearest in shape to 4:3, of which 800x600 is the largest.
        Camera offered = Camera.open(0);
        shadowOf(offered.getParameters()).addSupportedPreviewSize(800, 600);
        shadowOf(offered.getParameters()).addSupportedPreviewSize(1280, 720);
        // The sizes are added to the shadow before the activity opens the camera. Releasing it
        // leaves the camera free for the activity.
        offered.release();
        // With the permission already granted, the activity goes straight to the camera fragment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity2 activity = Robolectric.buildActivity(CaptureActivity2.class).setup().get();
        // Idling lets the camera fragment attach and the camera be configured before the
        // resolution is read.
        shadowOf(Looper.getMainLooper()).idle();
        CameraManager camera = ((CaptureFragment) activity.getSupportFragmentManager().findFragmentByTag("camera")).cameraManager;
        Point size = camera.configManager.cameraResolution;
        assertEquals(new Point(800, 600), size);

        shadowOf(camera.cameraHolder.camera).invokePreviewCallback(frame(size, null));
        // A non-null callback shows the manager asked for another frame after the one without a
        // code.
        await(() -> camera.previewCallback.callback != null);
        assertFalse(activity.isFinishing());

        shadowOf(camera.cameraHolder.camera).invokePreviewCallback(frame(size, "{\"ip\":\"127.0.0.1\"}"));
        await(activity::isFinishing);
        // The scanned text is returned with RESULT_OK under the "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("{\"ip\":\"127.0.0.1\"}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aRefusedCameraClosesWithAMessage() {
        CaptureActivity2 activity = Robolectric.buildActivity(CaptureActivity2.class).setup().get();
        // Calls the permission result directly with a denial, as if the user refused the system
        // prompt.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        Fragment tip = activity.getSupportFragmentManager().findFragmentByTag("tip");
        assertEquals("需要摄像头权限", tip.requireArguments().getString("msg"));
        // After a denial the camera fragment is never added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("camera"));
        // Moving the main looper on by three seconds runs the delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }
}
