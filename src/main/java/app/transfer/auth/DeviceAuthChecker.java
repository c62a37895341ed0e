/*
 * Decides whether this device is authorized. It reads a stored JSON record through
 * AdaptiveStorage, has Gson turn it into SafeData of DeviceAuthInfo, and compares the record's
 * device id with this device's Android id. Paths for two records are fixed at construction under a
 * subfolder of the documents directory.
 */
package app.transfer.auth;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.DeviceInfoAndroid;
import com.quavetia.app.transfer.bo.DeviceAuthInfo;

import app.net.storage.AdaptiveStorage;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class DeviceAuthChecker {

    public final DeviceInfoAndroid deviceInfo;
    // 数据存储
    public final AdaptiveStorage storage;
    public final File authFile;
    public final File backupAuthFile;

    public DeviceAuthChecker(Context context) {
        deviceInfo = new DeviceInfoAndroid(context);
        storage = new AdaptiveStorage(context);
        authFile = new File(getAuthDir(), "fly.aKey");
        backupAuthFile = new File(getAuthDir(), "o.aKey");
    }

    public static String getAuthDir() {
        // Returns a relative path, not an absolute one: DIRECTORY_DOCUMENTS is "Documents", giving
        // "Documents/data_fly".
        return String.format(Locale.CHINA, "%s/%s", Environment.DIRECTORY_DOCUMENTS, "data_fly");
    }

    /**
     * 是否已激活
     */
    public boolean isAuthorized() {
        byte[] data = storage.delegate.read(authFile.getPath());
        // A missing or empty record means the device is not authorized.
        if (data == null || data.length == 0) {
            return false;
        }
        final Gson serializer = new Gson();
        Type type = new TypeToken<SafeData<DeviceAuthInfo>>() {
        }.getType();
        String value = new String(data, StandardCharsets.UTF_8);
        final SafeData<DeviceAuthInfo> safeData = serializer.fromJson(value, type);
        if (safeData == null) {
            return false;
        }
        // A null parse result, or a device id that differs from the Android id when case is
        // ignored, means the device is not authorized.
        DeviceAuthInfo info = safeData.parse(new DeviceAuthInfo());
        return info != null && deviceInfo.androidId.equalsIgnoreCase(info.deviceId);
    }
}
