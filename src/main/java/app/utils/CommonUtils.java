/*
 * Gathers static Android helpers: turning text into a QR code bitmap, colouring the status bar and
 * switching its icons dark or light, detecting the device ROM from system properties, and sizing
 * or deleting file trees. setStatusBarColor falls back to setTranslucentStatus plus a
 * StatusBarHelper view on older systems. setLightStatusBar picks a branch code for
 * applyDarkModeFlag with help from isRomType. isRomType runs getSystemProperty and caches what it
 * finds in the shared static fields romType and romVersion. The file helpers recurse through
 * directories on their own.
 */
package app.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.utils.ui.status.StatusBarHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

public final class CommonUtils {
    /**
     * 调用ZXing SDK创建二维码图片
     *
     * @param content 二维码文本内容
     * @return Bitmap
     */
    public static Bitmap createQrCode(String content) throws WriterException {
        // 设置编码
        Map<EncodeHintType, String> hintTypeStringMap = new Hashtable<>();
        // The UTF-8 hint makes non-ASCII content encode as UTF-8 bytes rather than in the writer's
        // default character set.
        hintTypeStringMap.put(EncodeHintType.CHARACTER_SET,
                StandardCharsets.UTF_8.name());
        // 生成图像
        MultiFormatWriter writer = new MultiFormatWriter();
        // Asks for a 480 by 480 matrix, but w and h below are read back from the matrix rather
        // than assumed. Throws WriterException on content the writer cannot encode.
        BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, 480, 480, hintTypeStringMap);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One ARGB int per pixel in row-major order; for 480 by 480 that is 230400 entries, and
        // pixel (3, 2) lands at 2 * 480 + 3 = 963.
        int[] data = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            // Set modules become opaque black and the rest fully transparent, so the code shows
            // over whatever background is drawn behind it.
            for (int x = 0; x < w; x++)
                data[offset + x] = matrix.get(x, y)
                        ? 0xFF000000 : 0x00000000;
        }
        // ARGB_8888 keeps the transparent alpha; the stride w matches the row-major layout of
        // data.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(data, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     * @param color    状态栏颜色值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // From Lollipop the window colours the bar itself; older systems get a translucent bar
        // with a helper view painted underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(color);//设置状态栏颜色
        } else {
            setTranslucentStatus(activity);
            StatusBarHelper helper = new StatusBarHelper(activity);
            // Only when the helper reports enabled is its view shown and filled; otherwise the bar
            // stays translucent with no colour applied.
            if (helper.enabled) {
                helper.view.setVisibility(View.VISIBLE);
            }
            if (helper.enabled) {
                helper.view.setBackgroundColor(color);
            }
        }
    }

    /**
     * 启用状态栏透明
     *
     * @param activity 需要设置的activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatus(Activity activity) {
        int version = Build.VERSION.SDK_INT;
        Window window = activity.getWindow();

        // On Lollipop and above the layout extends under the status bar and the bar is drawn
        // transparent; before that the translucent-status flag is set on the window attributes
        // instead.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            // This flag must be on for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // The edited attributes are written back with setAttributes so the window applies the
            // new flag.
            WindowManager.LayoutParams attributes = window.getAttributes();
            int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTranslucentStatus;
            window.setAttributes(attributes);
        }
    }

    /**
     * 兼容获取 dark mode status bar icon 的方案
     *
     * @param miuiCode 0 为 MIUI，1 为 Flyme，其他为 Android M 及以上的系统方案
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     */
    public static boolean applyDarkModeFlag(Activity window, int miuiCode, boolean dark) {
        // result reports whether the chosen branch completed. Each vendor branch starts true and
        // drops to false on any reflection failure. The default branch is true only on M and above
        // with a decor view.
        boolean result = false;
        switch (miuiCode) {
            case 0:
                result = true;
                try {
                    // Looks up a hidden layout-param flag and the window's private
                    // setExtraFlags(value, mask) by reflection; a missing class, field or method
                    // lands in the catch.
                    Class<?> clazz = window.getWindow().getClass();
                    Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
                    extraFlagField.setAccessible(true);
                    if (dark) {
                        // Passing the flag as both value and mask sets it; passing 0 with the flag
                        // as mask clears only that bit.
                        extraFlagField.invoke(window.getWindow(), darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                    } else {
                        extraFlagField.invoke(window.getWindow(), 0, darkModeFlag);//清除黑色字体
                    }
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            case 1:
                result = true;
                try {
                    Activity activity = window;
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    // Reads a hidden flag constant and a private flags field on the window's
                    // LayoutParams by reflection, then writes the params back so the window
                    // applies them.
                    Field darkFlag = WindowManager.LayoutParams.class
                            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class
                            .getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);

                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (dark) {
                        // Sets or clears just the one bit, leaving other bits intact: when
                        // clearing, value 0101 with bit 0100 becomes 0001.
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    meizuFlags.setInt(lp, value);
                    activity.getWindow().setAttributes(lp);
                } catch (Exception e) {
                    result = false;
                    e.printStackTrace();
                }
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final View decorView = window.getWindow().getDecorView();
                    if (decorView != null) {
                        int vis = decorView.getSystemUiVisibility();
                        // Local copy of the platform's light-status-bar flag; setting it makes the
                        // bar icons dark.
                        final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
                        if (dark) {
                            vis |= SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        } else {
                            vis &= ~SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        }
                        // setSystemUiVisibility runs only when the flags actually change, so an
                        // unchanged state is not re-applied.
                        if (decorView.getSystemUiVisibility() != vis) {
                            decorView.setSystemUiVisibility(vis);
                        }
                        result = true;
                    }
                }
                break;
        }
        return result;
    }

    /**
     * 将状态栏文字颜色及图标设置为深色
     */
    public static boolean setLightStatusBar(Activity window, boolean dark) {
        boolean result = false;
        // On M and above, code 3 falls to the default branch, so the ROM checks and the property
        // lookups they trigger run only on older systems. Returns false when no branch matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = applyDarkModeFlag(window, 3, dark);
        } else if (isRomType("MIUI")) {
            result = applyDarkModeFlag(window, 0, dark);
        } else if (isRomType("FLYME")) {
            result = applyDarkModeFlag(window, 1, dark);
        }
        return result;
    }

    /**
     * Runs the getprop command and returns the first line of its output, or null on IOException;
     * isRomType treats null and empty alike.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            return line;
        } catch (IOException ex) {
            return null;
        } finally {
            // Closes the reader even after the early return; a failed close is only logged.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Cached by isRomType: romVersion ends up as the matched property value, the build display
     * string, or "unknown", and both fields stay null until the first call.
     */
    public static String romVersion = null;
    public static String romType = null;

    /**
     * 判断当前手机的Rom类型
     *
     * @param romType RomType
     * @return true为相同，false为不相同
     */
    public static boolean isRomType(String romType) {
        // Once set, the cached type answers directly, so detection runs once per process.
        if (CommonUtils.romType != null) {
            return CommonUtils.romType.equals(romType);
        }
        // Each test assigns romVersion as it runs, so the value left behind belongs to the
        // property that matched. Properties are tried in a fixed order and the first non-empty one
        // wins.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            CommonUtils.romType = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            CommonUtils.romType = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            CommonUtils.romType = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            CommonUtils.romType = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            CommonUtils.romType = "SMARTISAN";
        } else {
            // With no matching property, the build display string is searched case-insensitively.
            // Failing that, the upper-cased manufacturer becomes the type, so callers must compare
            // against upper-case names.
            romVersion = Build.DISPLAY;
            if (romVersion.toUpperCase().contains("FLYME")) {
                CommonUtils.romType = "FLYME";
            } else {
                romVersion = "unknown";
                CommonUtils.romType = Build.MANUFACTURER.toUpperCase();
            }
        }
        return CommonUtils.romType.equals(romType);
    }

    /**
     * 递归删除文件或目录
     */
    public static boolean deleteRecursively(File path) {
        // Files are deleted directly; directories are emptied depth-first before the directory
        // itself is removed.
        if (path.isFile()) {
            return path.delete();
        }
        // listFiles gives null for an unreadable path or a non-directory; then only the path
        // itself is deleted.
        File[] files = path.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                // Stops at the first child that cannot be deleted and returns false, leaving the
                // rest of the tree in place.
                if (!deleteRecursively(f)) {
                    return false;
                }
            }
        }
        return path.delete();
    }

    /**
     * 获取文件大小
     */
    public static long getFolderSize(File path) {
        // Sums file lengths over the whole tree, so a directory holding files of 10 and 20 bytes
        // and an empty subfolder gives 30. Directories themselves add nothing.
        if (path.isFile()) {
            return path.length();
        }
        long size = 0;
        File[] files = path.listFiles();
        // Unreadable, missing or empty directories count as 0.
        if (files == null || files.length == 0) {
            return size;
        }
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
