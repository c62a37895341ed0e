/*
 * Decodes camera preview frames on the looper it is given. Message 1001 carries one frame's bytes,
 * with the width in arg1 and the height in arg2. The frame is rotated a quarter turn, cropped to
 * the framing rectangle scaled into preview coordinates, and passed to a ZXing MultiFormatReader.
 * A hit posts the text to the fragment's view model, and a miss re-posts the fragment's
 * previewRunnable so one more frame is requested. Message 1000 clears the decoding flag and quits
 * the looper. Possible result points leave through pointCallback to whatever resultCallback holds
 * at the time.
 */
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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import com.google.zxing.DecodeHintType;

public class DecodeHandler extends Handler {

    public static final String TAG = DecodeHandler.class.getSimpleName();

    /**
     * Receiver of the decode results.
     */
    public interface DecodeListener {
    }

    public final MultiFormatReader multiFormatReader;
    /**
     * Read and written only inside handleMessage, so only the looper's thread touches it; once
     * false, every later message returns at once.
     */
    public boolean decoding = true;
    /**
     * 数据回调
     */
    public final DecodeListener listener;

    public DecodeHandler(Looper looper, Map<DecodeHintType, Object> hints, DecodeListener listener) {
        super(looper);
        this.listener = listener;
        // Field initialisers run before the constructor body, so pointCallback is already non-null
        // here. The caller's hints map is changed in place.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message msg) {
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
            // Only the first width*height bytes are rotated, and bytes past that stay zero. For a
            // 4x3 frame, the pixel at x=1, y=0 goes to 1*3+3-0-1 = 5, which is row 1, column 2 of
            // the 3-wide rotated frame.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++)
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
            int tmp = width; // the rotated frame has swapped dimensions
            width = height;
            height = tmp;

            // Crop the frame to the framing rectangle mapped into preview coordinates
            CameraManager cameraManager = ((CaptureFragment.CaptureFragmentDecodeListener) listener).captureFragment.cameraManager;
            PlanarYUVLuminanceSource source = null;
            if (cameraManager != null) {
                // rect stays null when there is no framing rect or either resolution is unknown.
                // Nothing is cached in that case, so the next frame tries again, and this frame is
                // treated as a miss.
                Rect rect = null;
                // The preview rect is computed once and cached under the manager lock; onPause clears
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
                                // The frame is rotated, so screen x matches camera y and screen y
                                // matches camera x. With a 1920x1080 camera and a 1080x2340
                                // screen, left 100 stays 100*1080/1080 = 100, and top 500 becomes
                                // 500*1920/2340 = 410 after integer division.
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
                if (rect != null) {
                    source = new PlanarYUVLuminanceSource(rotatedData, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
                }
            }
            Result result = null;
            if (source != null) {
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                // A thrown ReaderException leaves result null, so the frame counts as a miss.
                try {
                    result = multiFormatReader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // continue
                } finally {
                    // The reader is reset after every attempt, hit or miss, so the next frame
                    // starts from a cleared state.
                    multiFormatReader.reset();
                }
            }
            // A non-null result can only come from the decode block above, so source is non-null
            // here.
            if (result != null) {
                Bundle bundle = new Bundle();
                // Half-size greyscale thumbnail of the cropped frame
                int[] pixels = source.renderThumbnail();
                Bitmap bitmapOut = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(),
                        Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapOut.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                bundle.putByteArray("barcode_bitmap", baos.toByteArray());
                // 0.5 for an even width and just under it for an odd one; a width of 401 gives 200/401.
                bundle.putFloat("barcode_scaled_factor", source.getThumbnailWidth() * 1.0F / source.getWidth());
                bundle.getByteArray("barcode_bitmap");
                bundle.getFloat("barcode_scaled_factor");
                CaptureFragment.CaptureFragmentDecodeListener decodeListener = (CaptureFragment.CaptureFragmentDecodeListener) listener;
                Log.d(CaptureFragment.TAG, "decode success ... " + result.getText());
                // postValue is used because this runs on the decode looper's thread, not the main
                // thread.
                decodeListener.captureFragment.viewModel.message.postValue(result.getText());
            } else {
                // Nothing found: request the next preview frame while the fragment is resumed
                final CaptureFragment captureFragment = ((CaptureFragment.CaptureFragmentDecodeListener) listener).captureFragment;
                // After onPause the camera is released, so no further frame is requested until
                // onResume posts the runnable again.
                if (captureFragment.isResumed()) {
                    captureFragment.handler.post(captureFragment.previewRunnable);
                }
            }
        } else if (msg.what == 1000) {
            decoding = false;
            // quit drops any frames still queued, and the flag above covers anything that gets
            // through.
            getLooper().quit();
        }
    }

    public final ResultPointCallback pointCallback = new ResultPointForwarder(this);

    /**
     * Set by the fragment in onViewCreated and cleared in onDestroyView. It is read on the decode
     * thread by ResultPointForwarder.
     */
    public ResultPointCallback resultCallback;
}
