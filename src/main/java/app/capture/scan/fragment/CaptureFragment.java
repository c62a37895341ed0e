/*
 * Runs the camera preview and feeds frames, one at a time, to a DecodeHandler on its own decode
 * thread. onCreate builds the barcode format hints from the view model, starts the decode thread
 * and creates the camera manager. onResume opens the camera, starts the preview and posts
 * previewRunnable, which arms a one-shot preview callback. previewCallbackConfig sends each frame
 * it receives to the decoder as message 1001, and a miss posts previewRunnable again. onPause
 * stops the preview and releases the camera, and onDestroy stops the decode thread. Camera manager
 * state shared with the decode thread is guarded by locking the manager.
 */
package app.capture.scan.fragment;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ll.app.dfly.R;

import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.ResultPointCallback;

import app.camera.AutoFocusHelper;
import app.camera.CameraHolder;
import app.camera.CameraManager;
import app.camera.PreviewFrameCallback;
import app.capture.scan.DecodeHandler;
import app.page.model.PageStateModel;
import app.dialog.FinishListener;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

public class CaptureFragment extends Fragment {

    public static final String TAG = CaptureFragment.class.getSimpleName();

    /**
     * DecodeHandler casts its listener to this type and uses captureFragment to reach
     * cameraManager, viewModel, handler and previewRunnable.
     */
    public class CaptureFragmentDecodeListener implements DecodeHandler.DecodeListener {

        public CaptureFragment captureFragment;

        public CaptureFragmentDecodeListener(CaptureFragment captureFragment) {
            this.captureFragment = captureFragment;
        }
    }

    public DecodeHandler decodeHandler;
    public CameraManager cameraManager;
    public SurfaceView previewView;
    public PageStateModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_capture, container, false);
    }

    /**
     * Bound to the looper of the thread that builds the fragment. DecodeHandler posts
     * previewRunnable here from the decode thread, so frame requests run on this looper and not
     * the decode one.
     */
    public Handler handler = new Handler();

    // Started in onCreate and quit in onDestroy.
    public HandlerThread cameraThread;

    public final DecodeHandler.DecodeListener decodeListener = new CaptureFragmentDecodeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(PageStateModel.class);
        final DecodeHandler.DecodeListener listener = decodeListener;

        final Map<DecodeHintType, Object> hints;
        final Collection<BarcodeFormat> selected = viewModel.items.getValue();
        // A null or empty selection becomes an empty EnumSet, so the POSSIBLE_FORMATS hint is
        // always present and never null.
        final Collection<BarcodeFormat> formats = selected == null || selected.isEmpty() ? EnumSet.noneOf(BarcodeFormat.class) : selected;
        hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        Log.i("DecodeThread", "Hints: " + hints);

        // 二维码解释线程
        HandlerThread decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // This thread is stopped by message 1000, sent in onDestroy.
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), hints, listener);

        cameraThread = new HandlerThread("decode");
        cameraThread.start();
        cameraThread.getLooper();
        cameraManager = new CameraManager(requireContext());
    }

    /**
     * A non-null no-op that onViewCreated installs on the decode handler in place of null.
     */
    public final ResultPointCallback resultCallback = NoOpResultCallback.INSTANCE;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Message 1000 is queued behind any frames already waiting. After the field is nulled, a
        // late frame makes result fail on the null handler, and its catch logs it.
        decodeHandler.sendEmptyMessage(1000);
        decodeHandler = null;
        cameraThread.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Result points are detached while there is no view; onViewCreated attaches them again.
        decodeHandler.resultCallback = null;
        cameraManager.setPreviewDisplay(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the preview
        CameraManager manager = cameraManager;
        // Both blocks lock the manager because DecodeHandler reads its framing rects under the
        // same lock on the decode thread.
        synchronized (manager) {
            CameraHolder holder = manager.cameraHolder;
            Camera camera;
            if (holder != null) {
                camera = holder.camera;
            } else {
                camera = null;
            }
            // Preview teardown happens only while previewing, but the release below runs whenever
            // a camera is held.
            if (camera != null && manager.previewing) {
                AutoFocusHelper autoFocus = manager.autoFocusManager;
                synchronized (autoFocus) {
                    // Auto focus is cancelled, and any pending focus task dropped, before
                    // stopPreview so no focus work outlives the preview.
                    if (autoFocus.supportsAutoFocus) {
                        try {
                            autoFocus.camera.cancelAutoFocus();
                        } catch (RuntimeException e) {
                            Log.w(AutoFocusHelper.TAG, "Unexpected exception while cancelling focusing", e);
                        }
                    }
                    AsyncTask task = autoFocus.autoFocusTask;
                    if (task != null) {
                        task.cancel(true);
                        autoFocus.autoFocusTask = null;
                    }
                    autoFocus.focusing = false;
                }
                camera.stopPreview();
                // Detaches the listener that previewRunnable attached, so no frame reaches the
                // decoder after the pause.
                manager.previewCallback.callback = null;
                manager.previewing = false;
            }
        }
        // Release the camera
        CameraManager closing = cameraManager;
        synchronized (closing) {
            CameraHolder holder = closing.cameraHolder;
            if (holder != null) {
                holder.camera.release();
                closing.cameraHolder = null;
                // Clearing both rects makes each of them be computed again for the next opened
                // camera.
                closing.framingRect = null;
                closing.framingRectInPreview = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The camera opened here is released in onPause.
            cameraManager.openDriver();
            cameraManager.startPreview();
            // Posted rather than called so the first frame request runs after onResume returns,
            // like the later requests that DecodeHandler posts.
            handler.post(previewRunnable);
        } catch (Exception e) {
            // Any failure to open or start the camera shows this dialog, and its OK button
            // finishes the activity through FinishListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("");
            builder.setMessage(getString(R.string.msg_camera_framework_bug));
            builder.setPositiveButton(R.string.button_ok, new FinishListener(requireActivity()));
            builder.show();
        }
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        public void surfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "start preview camera");
            // The preview display follows the surface; onDestroyView clears it too.
            cameraManager.setPreviewDisplay(holder);
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "stop preview camera");
            cameraManager.setPreviewDisplay(null);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        previewView = view.findViewById(R.id.capture_preview_view);
        previewView.getHolder().addCallback(surfaceCallback);

        // Result points reach the no-op only while a view exists; onDestroyView sets this back to
        // null.
        decodeHandler.resultCallback = resultCallback;
    }

    /**
     * Requests a single preview frame if the camera is open and previewing.
     */
    public final Runnable previewRunnable = new Runnable() {
        @Override
        public void run() {
            boolean cameraOpen;
            CameraManager manager = CaptureFragment.this.cameraManager;
            // The first lock only checks for an open camera; the second block reads the holder
            // again because the lock was let go in between.
            synchronized (manager) {
                cameraOpen = manager.cameraHolder != null;
            }

            if (!cameraOpen) {
                Log.d(TAG, "preview call fail by camera closed.");
            } else {
                final CameraManager previewManager = CaptureFragment.this.cameraManager;
                final PreviewFrameCallback.PreviewResultListener listener = CaptureFragment.this.previewCallbackConfig;
                synchronized (previewManager) {
                    CameraHolder holder = previewManager.cameraHolder;
                    Camera camera;
                    if (holder != null) {
                        camera = holder.camera;
                    } else {
                        camera = null;
                    }

                    // Nothing is armed unless the preview is running, so a post that arrives
                    // before startPreview or after onPause does nothing.
                    if (camera != null && previewManager.previewing) {
                        PreviewFrameCallback frameCallback = previewManager.previewCallback;
                        frameCallback.callback = listener;
                        // A one-shot callback delivers a single frame, so frames arrive only as
                        // fast as DecodeHandler asks for them after each miss; a hit asks for
                        // none.
                        camera.setOneShotPreviewCallback(frameCallback);
                    }

                }
            }
        }
    };

    public final PreviewFrameCallback.PreviewResultListener previewCallbackConfig = new PreviewFrameCallback.PreviewResultListener() {
        @Override
        public DecodeHandler getDecodeHandler() {
            // Returns the current field, which is null once onDestroy has run.
            return decodeHandler;
        }

        public final void result(byte[] previewData, int width, int height) {
            try {
                // The width goes in arg1 and the height in arg2, the order in which DecodeHandler
                // reads them for message 1001.
                Message msg = Message.obtain(decodeHandler, 1001, width, height, previewData);

                decodeHandler.sendMessage(msg);
            } catch (Exception e) {
                Log.d(TAG, "camera onPreviewFrame", e);
            }

        }
    };
}
