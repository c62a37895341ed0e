/*
 * Owns the back camera's lifecycle. The constructor reads the screen size into a
 * CameraConfigManager that the PreviewFrameCallback shares. openDriver opens the back camera and
 * runs configureCamera, which attaches the stored surface, chooses a preview size once, builds the
 * framing rect and applies parameters, falling back to a saved snapshot. startPreview then starts
 * frames and the focus loop. setPreviewDisplay may be called before a camera exists, because the
 * surface is remembered and attached during configuration.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.utils.error.ParamException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"deprecation", "unused"})
public final class CameraManager {

    /**
     * 日志标签
     */
    public static final String TAG = "d";

    // May be null; configureCamera passes whatever was last stored to each newly opened camera.
    private SurfaceHolder surfaceHolder;

    /**
     * 相机配置管理器
     */
    public final CameraConfigManager configManager;

    // region 相机拍照后的回调

    /**
     * 拍照预览帧回调
     */
    public final PreviewFrameCallback previewCallback;
    /**
     * 相机持有者
     */
    public CameraHolder cameraHolder;

    // endregion

    /**
     * 自动聚焦管理器
     */
    public AutoFocusHelper autoFocusManager;
    // Once set, preview-size selection and the framing-rect step are skipped for later cameras,
    // which reuse the first cameraResolution.
    private boolean initialized = false;
    // 拍照预览模式 默认为否
    public boolean previewing;
    // 请求的相机框宽度 默认为最大
    private int requestedWidth = Integer.MAX_VALUE;
    // 请求的相机框高度 默认为最大
    private int requestedHeight = Integer.MAX_VALUE;
    /**
     * 识别范围
     */
    public Rect framingRect;
    /**
     * The scan rectangle in preview-frame pixels; DecodeHandler works it out from framingRect, and it
     * is cleared together with framingRect.
     */
    public Rect framingRectInPreview;
    private Rect manualFramingRect;

    // region 初始化工作

    public CameraManager(@NonNull Context context) {
        // 根据上下文获取屏幕分辨率
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Objects.requireNonNull(systemService);
        Display display = systemService.getDefaultDisplay();
        Point theScreenResolution = new Point();
        // Display.getSize is missing on old platform levels, so the deprecated width and height
        // getters serve as a fallback.
        try {
            display.getSize(theScreenResolution);
        } catch (NoSuchMethodError ignored) {
            theScreenResolution.x = display.getWidth();
            theScreenResolution.y = display.getHeight();
        }
        this.configManager = new CameraConfigManager(theScreenResolution.x, theScreenResolution.y);
        this.previewCallback = new PreviewFrameCallback(this.configManager);
    }


    /**
     * 打开后置相机并完成配置；已打开后置相机时不做处理
     */
    public synchronized void openDriver() {
        CameraHolder theCameraHolder = this.cameraHolder;
        if (theCameraHolder != null) {
            // An already open back camera is kept as is; any other camera is released before a new
            // one is opened.
            boolean back = theCameraHolder.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            if (back) {
                return;
            }
            theCameraHolder.camera.release();
        }
        CameraHolder theCameraHolderNew = CameraOpener.open();
        if (theCameraHolderNew == null) {
            throw new ParamException("未发现后置摄像头");
        } else {
            this.cameraHolder = theCameraHolderNew;
        }

        this.configureCamera();
    }

    /**
     * 设置相机
     */
    private void configureCamera() {
        CameraHolder theCameraHolder = this.cameraHolder;
        if (theCameraHolder == null) {
            return;
        }
        Camera camera = theCameraHolder.camera;

        // A new helper is made for each camera, and its constructor sets macro focus before the
        // parameters below are read, so the saved snapshot includes that mode.
        this.autoFocusManager = new AutoFocusHelper(camera);
        Camera.Parameters parameters = camera.getParameters();
        String parametersFlattened = null;
        // Attaches a surface stored before the camera existed.
        this.setPreviewDisplay(this.surfaceHolder);
        if (!this.initialized) {
            CameraConfigManager theConfig = this.configManager;
            this.initialized = true;
            Point theScreenResolution = theConfig.screenResolution;


            Point cameraResolution = null;
            List<Camera.Size> rawSupportedSizes = parameters.getSupportedPreviewSizes();
            if (null == rawSupportedSizes) {
                Log.w(CameraConfigManager.TAG, "Device returned no supported preview sizes; using default");
                Camera.Size defaultSize = parameters.getPreviewSize();
                cameraResolution = new Point(defaultSize.width, defaultSize.height);
            } else {

                // Sorts a new list, largest area first, so that index 0 after filtering is the
                // largest surviving size.
                ArrayList<Camera.Size> supportedPreviewSizes = new ArrayList<>(rawSupportedSizes);
                Collections.sort(supportedPreviewSizes, PreviewSizeComparator.INSTANCE);
                if (Log.isLoggable(CameraConfigManager.TAG, Log.INFO)) {
                    StringBuilder previewSizesString = new StringBuilder();

                    for (Camera.Size size : supportedPreviewSizes) {
                        previewSizesString.append(size.width).append('x').append(size.height).append(' ');
                    }

                    Log.i(CameraConfigManager.TAG, "Supported preview sizes: " + previewSizesString);
                }
                float screenAspectRatio = theScreenResolution.x * 1.0F / theScreenResolution.y;
                // Long side first, as the sizes are taken below: a 1080x1920 portrait screen gives
                // 1.78 too.
                if (screenAspectRatio < 1) {
                    screenAspectRatio = 1 / screenAspectRatio;
                }
                Iterator<Camera.Size> it = supportedPreviewSizes.iterator();

                // 去掉过小或宽高比相差过大的尺寸，找到与屏幕完全一致的尺寸时直接使用
                while (it.hasNext()) {
                    Camera.Size supportedPreviewSize = it.next();
                    int width = supportedPreviewSize.width;
                    int height = supportedPreviewSize.height;
                    // Drops sizes under 153600 pixels, for example 320x240, which is 76800.
                    if (width * height < 153600) {
                        it.remove();
                        continue;
                    }

                    boolean isCandidatePortrait = width < height;
                    int realWidth = isCandidatePortrait ? height : width;
                    int realHeight = isCandidatePortrait ? width : height;
                    // The candidate's long side is divided by its short side and compared with the
                    // screen ratio. With a screen ratio of 1.78, 1280x720 (1.778) stays and
                    // 640x480 (1.333, off by 0.44) is removed.
                    if (Math.abs(realWidth * 1.0F / realHeight - screenAspectRatio) > 0.15) {
                        it.remove();
                        continue;
                    }

                    if (realWidth == Math.max(theScreenResolution.x, theScreenResolution.y)
                            && realHeight == Math.min(theScreenResolution.x, theScreenResolution.y)) {
                        cameraResolution = new Point(width, height);
                        Log.i(CameraConfigManager.TAG, "Found preview size exactly matching screen size: " + cameraResolution);
                        // Stopping here leaves later entries unfiltered, which is harmless because
                        // a resolution is already chosen.
                        break;
                    }
                }

                if (cameraResolution == null) {
                    if (!supportedPreviewSizes.isEmpty()) {
                        Camera.Size largestPreview = supportedPreviewSizes.get(0);
                        cameraResolution = new Point(largestPreview.width, largestPreview.height);
                        Log.i(CameraConfigManager.TAG, "Using largest suitable preview size: " + cameraResolution);
                    } else {
                        Camera.Size defaultSize = parameters.getPreviewSize();
                        cameraResolution = new Point(defaultSize.width, defaultSize.height);
                        Log.i(CameraConfigManager.TAG, "No suitable preview sizes, using default: " + cameraResolution);
                    }
                }
            }
            // PreviewFrameCallback later reads this value to tell the decoder the frame size.
            theConfig.cameraResolution = cameraResolution;
            Log.i(CameraConfigManager.TAG, "Camera resolution: " + this.configManager.cameraResolution);
            // requestedWidth and requestedHeight start at Integer.MAX_VALUE, so they are clamped
            // to the screen. On a 1080x1920 screen they become 1080 and 1920, the offsets are both
            // 0, and framingRect is the whole screen (0,0,1080,1920). This means getFramingRect's
            // square is no longer computed for this manager.
            int tmpRequestedWidth = this.requestedWidth;

            if (tmpRequestedWidth > 0) {
                int tmpRequestedHeight = this.requestedHeight;
                if (tmpRequestedHeight > 0) {
                    synchronized (this) {
                        if (this.initialized) {
                            int leftOffset = theScreenResolution.x;
                            if (tmpRequestedWidth > leftOffset) {
                                tmpRequestedWidth = leftOffset;
                            }
                            leftOffset = theScreenResolution.y;
                            if (tmpRequestedHeight > leftOffset) {
                                tmpRequestedHeight = leftOffset;
                            }

                            leftOffset = (theScreenResolution.x - tmpRequestedWidth) / 2;
                            int topOffset = (theScreenResolution.y - tmpRequestedHeight) / 2;
                            this.framingRect = new Rect(leftOffset, topOffset, leftOffset + tmpRequestedWidth, topOffset + tmpRequestedHeight);
                            Log.d(CameraManager.TAG, "Calculated manual framing rect: " + this.framingRect);
                            this.manualFramingRect = null;
                        } else {
                            this.requestedWidth = tmpRequestedWidth;
                            this.requestedHeight = tmpRequestedHeight;
                        }
                    }
                    // Zeroed so that the positive-size check fails on any later pass.
                    this.requestedWidth = 0;
                    this.requestedHeight = 0;
                }
            }
        }

        if (parameters != null) {
            // A snapshot of the parameters before the desired ones are applied; it is used to roll
            // back if the camera rejects them.
            parametersFlattened = parameters.flatten();
        }

        try {
            // false asks for the full desired setup. After a rejection, the snapshot is restored
            // and the call is repeated with true. A second rejection is only logged, and the
            // camera keeps whatever state it was left in.
            this.configManager.setDesiredCameraParameters(camera, false);
        } catch (RuntimeException re) {

            Log.w(CameraManager.TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            Log.i(CameraManager.TAG, "Resetting to saved camera params: " + parametersFlattened);
            if (parametersFlattened != null) {
                parameters = camera.getParameters();
                parameters.unflatten(parametersFlattened);

                try {
                    camera.setParameters(parameters);
                    this.configManager.setDesiredCameraParameters(camera, true);
                } catch (RuntimeException re2) {
                    Log.w(CameraManager.TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
    }


    // endregion

    // region 控制接口

    /**
     * 启动预览。如果没有这样做，面板对系统的用户是不可见，扫描不可用。
     */
    public synchronized void startPreview() {
        CameraHolder theCameraHolder = this.cameraHolder;
        Camera theCamera = theCameraHolder != null ? theCameraHolder.camera : null;
        // Does nothing when no camera is held or when a preview is already running, so repeated
        // calls do not restart focusing.
        if (null != theCamera && !this.previewing) {
            theCamera.startPreview();
            this.previewing = true;
            // 开始自动聚焦
            AutoFocusHelper theAutoFocusManager = this.autoFocusManager;
            // Uses the same monitor as AutoFocusTask. focusing is set before autoFocus so that the
            // first callback already schedules the next round.
            synchronized (theAutoFocusManager) {
                if (!theAutoFocusManager.focusing) {
                    theAutoFocusManager.focusing = true;
                    theAutoFocusManager.autoFocus();
                }
            }
        }

    }


    public synchronized void setPreviewDisplay(SurfaceHolder surfaceHolder) {
        // Stored even when it is null or no camera exists yet, so configureCamera can apply it
        // later.
        this.surfaceHolder = surfaceHolder;
        if (this.cameraHolder != null) {
            try {
                // Failures are logged and not rethrown. An IOException usually means the surface
                // isn't ready, and a RuntimeException can occur once the camera has been released.
                this.cameraHolder.camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException ex) {
                ex.printStackTrace();
                Log.d(TAG, "surface is not create");
            } catch (RuntimeException ex) {
                // 相机已释放时可能抛出异常
                Log.e(TAG, "camera has destroyed");
            }
        }
    }

    /**
     * 根据屏幕分辨率设定拍照识别区域
     */
    public synchronized Rect getFramingRect() {
        // Computed lazily and cached; it returns null while no camera is held.
        if (null == this.framingRect) {
            if (null == this.cameraHolder) {
                return null;
            } else {
                Point theScreenResolution = this.configManager.screenResolution;
                if (null == theScreenResolution) {
                    return null;
                } else {
                    int width = theScreenResolution.x;
                    // 计算扫码区域基准边长
                    int baseSize = width * 5 / 8;
                    int minSize = 240;
                    if (baseSize < 240) {
                        baseSize = minSize;
                    } else if (baseSize > 1200) {
                        baseSize = 1200;
                    }

                    // 识别区域在屏幕中居中
                    int leftOffset = (width - baseSize) / 2;
                    int topOffset = (theScreenResolution.y - baseSize) / 2;
                    this.framingRect = new Rect(leftOffset, topOffset, leftOffset + baseSize, topOffset + baseSize);
                    Log.d(TAG, "Calculated framing rect: " + this.framingRect);
                }
            }
        }
        return this.framingRect;
    }

    // endregion
}
