package app.capture.scan;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.camera.CameraConfigManager;
import app.camera.CameraManager;
import app.capture.scan.fragment.CaptureFragment;

import f.d.c.c_2;
import f.d.c.i_2;
import f.d.c.l_2;
import f.d.c.n;
import f.d.c.o;
import f.d.c.r;
import f.d.c.v.h_2;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Runs on the decode thread's looper. Message 1001 carries one preview frame (obj bytes, arg1
 * width, arg2 height); 1000 stops decoding and quits the looper.
 */
public class DecodeHandler extends Handler {

    public static final String TAG = DecodeHandler.class.getSimpleName();

    /**
     * Receiver of the decode results.
     */
    public interface DecodeListener {
    }

    public final i_2 multiFormatReader;
    public boolean decoding = true;
    /**
     * 数据回调
     */
    public final DecodeListener listener;

    public DecodeHandler(Looper looper, Map<f.d.c.e_2, Object> hints, DecodeListener listener) {
        super(looper);
        this.listener = listener;
        // pointCallback is already set here, because field initializers run right after super()
        // wherever they sit in the class. This also changes the caller's hints map.
        hints.put(f.d.c.e_2.NEED_RESULT_POINT_CALLBACK, pointCallback);
        multiFormatReader = new i_2();
        multiFormatReader.c(hints);
    }

    @Override
    public void handleMessage(Message msg) {
        // After message 1000, every later message is ignored, including frames still queued.
        if (!decoding) {
            return;
        }
        if (msg.what == 1001) {
            byte[] data = (byte[]) msg.obj;
            int width = msg.arg1;
            int height = msg.arg2;
            long start = System.currentTimeMillis();

            // Rotate the preview frame by 90 degrees clockwise
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
            int tmp = width; // the rotated frame has swapped dimensions
            width = height;
            height = tmp;

            // Crop the frame to the framing rectangle mapped into preview coordinates
            CameraManager cameraManager = ((CaptureFragment.CaptureFragmentDecodeListener) listener).captureFragment.cameraManager;
            l_2 source = null;
            if (cameraManager != null) {
                Rect rect = null;
                // The preview rect is computed once and cached under the manager lock; h0 clears
                // it when the camera is released, so it is recomputed for the next camera.
                synchronized (cameraManager) {
                    if (cameraManager.framingRectInPreview == null) {
                        Rect framingRect = cameraManager.getFramingRect();
                        if (framingRect != null) {
                            Rect previewRect = new Rect(framingRect);
                            CameraConfigManager configManager = cameraManager.configManager;
                            Point cameraResolution = configManager.cameraResolution;
                            Point screenResolution = configManager.screenResolution;
                            if (cameraResolution != null && screenResolution != null) {
                                // Screen x maps to camera y because the frame was rotated.
                                // Example: left 100, camera y 1080, screen x 720 gives 150;
                                // integer division truncates.
                                previewRect.left = previewRect.left * cameraResolution.y / screenResolution.x;
                                previewRect.right = previewRect.right * cameraResolution.y / screenResolution.x;
                                previewRect.top = previewRect.top * cameraResolution.x / screenResolution.y;
                                previewRect.bottom = previewRect.bottom * cameraResolution.x / screenResolution.y;
                                cameraManager.framingRectInPreview = previewRect;
                                Log.d(CameraManager.TAG, "Calculated framingRectInPreview rect: " + cameraManager.framingRectInPreview);
                                Log.d(CameraManager.TAG, "cameraResolution: " + cameraResolution);
                                Log.d(CameraManager.TAG, "screenResolution: " + screenResolution);
                                rect = cameraManager.framingRectInPreview;
                            }
                        }
                    } else {
                        rect = cameraManager.framingRectInPreview;
                    }
                }
                // With no rect (no manager, no framing rect or no resolutions), nothing is decoded
                // and the else branch below asks for another frame.
                if (rect != null) {
                    source = new l_2(rotatedData, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
                }
            }
            o result = null;
            if (source != null) {
                c_2 bitmap = new c_2(new h_2(source));
                // A thrown n leaves result null, so the frame counts as a miss.
                try {
                    if (multiFormatReader.b == null) {
                        multiFormatReader.c(null);
                    }
                    result = multiFormatReader.b(bitmap);
                } catch (n re) {
                    // continue
                } finally {
                    // The reader is reset after every frame, whether or not a code was found.
                    multiFormatReader.reset();
                }
            }
            if (result != null) {
                Bundle bundle = new Bundle();
                // Half-size greyscale thumbnail of the cropped frame
                int[] pixels = new int[source.a / 2 * (source.b / 2)];
                byte[] yuv = source.c;

                // Reads every second byte and advances 2*d per output row, halving both sides.
                // Example: a 400 and b 300 give a 200 by 150 image.
                int inputOffset = source.g * source.d + source.f;
                for (int y = 0; y < source.b / 2; y++) {
                    int outputOffset = y * (source.a / 2);
                    for (int x = 0; x < source.a / 2; x++) {
                        int grey = yuv[inputOffset + x * 2] & 0xff;
                        // Copies the byte into R, G and B with full alpha; grey 0x80 gives
                        // 0xFF808080.
                        pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
                    }
                    inputOffset += source.d * 2;
                }
                Bitmap bitmapOut = Bitmap.createBitmap(pixels, 0, source.a / 2,
                        source.a / 2, source.b / 2,
                        Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapOut.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                bundle.putByteArray("barcode_bitmap", baos.toByteArray());
                // 0.5 for an even a and just under it for an odd one; a 401 gives 200/401.
                bundle.putFloat("barcode_scaled_factor", (source.a / 2) * 1.0F / source.a);
                bundle.getByteArray("barcode_bitmap");
                bundle.getFloat("barcode_scaled_factor");
                CaptureFragment.CaptureFragmentDecodeListener decodeListener = (CaptureFragment.CaptureFragmentDecodeListener) listener;
                Log.d(CaptureFragment.TAG, "decode success ... " + result.a);
                // No new frame is requested on success, so the frame loop stops here.
                decodeListener.captureFragment.viewModel.message.j(result.a);
            } else {
                // Nothing found: request the next preview frame while the fragment is resumed
                final CaptureFragment captureFragment = ((CaptureFragment.CaptureFragmentDecodeListener) listener).captureFragment;
                if (captureFragment.a_4 >= 4) {
                    // Runs previewRunnable on the fragment handler's thread, not on the decode
                    // thread.
                    captureFragment.handler.post(captureFragment.previewRunnable);
                }
            }
        } else if (msg.what == 1000) {
            // The flag is cleared before quitting so that messages already queued are dropped.
            decoding = false;
            getLooper().quit();
        }
    }

    public final r pointCallback = new ResultPointForwarder(this);

    public r resultCallback;
}
