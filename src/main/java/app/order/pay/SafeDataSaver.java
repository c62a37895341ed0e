package app.order.pay;

import com.quavetia.app.base.bo.net.SafeData;
import app.transfer.auth.DeviceAuthChecker;
import g.a.r.c_2;

import java.nio.charset.StandardCharsets;

public final class SafeDataSaver implements c_2<SafeData, Boolean> {
    public final DeviceAuthChecker storage;

    public SafeDataSaver(DeviceAuthChecker storage) {
        this.storage = storage;
    }

    /**
     * A null SafeData writes zero bytes, so the file ends up empty. The result of write is
     * ignored, and true is always returned.
     */
    @Override
    public Boolean apply(SafeData safeData) {
        // 序列化为 JSON 写入本地文件，空数据写入空内容
        byte[] bytes = safeData != null
                ? new f.d.b.i_2().i(safeData).getBytes(StandardCharsets.UTF_8)
                : new byte[0];
        storage.fileStore.write(storage.safeDataFile.getPath(), bytes);
        return true;
    }
}
