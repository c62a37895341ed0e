/*
 * Serializes SafeData with Gson and writes the UTF-8 bytes to the checker's authFile path through
 * its storage, then emits true. PayInfoBuilder, by contrast, writes to backupAuthFile.
 */
package app.order.pay;

import com.quavetia.app.base.bo.net.SafeData;
import app.transfer.auth.DeviceAuthChecker;
import io.reactivex.functions.Function;

import java.nio.charset.StandardCharsets;
import com.google.gson.Gson;

public final class SafeDataSaver implements Function<SafeData, Boolean> {
    public final DeviceAuthChecker storage;

    public SafeDataSaver(DeviceAuthChecker storage) {
        this.storage = storage;
    }

    @Override
    public Boolean apply(SafeData safeData) {
        // 序列化为 JSON 写入本地文件，空数据写入空内容
        byte[] bytes = safeData != null
                ? new Gson().toJson(safeData).getBytes(StandardCharsets.UTF_8)
                : new byte[0];
        storage.storage.write(storage.authFile.getPath(), bytes);
        return true;
    }
}
