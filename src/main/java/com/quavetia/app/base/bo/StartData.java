/*
 * Groups the startup payload: encrypted parameters that SafeData.parse turns into AppStartParams,
 * and the update record.
 */
package com.quavetia.app.base.bo;

import com.quavetia.app.base.bo.net.SafeData;

/**
 * 应用启动时获取的数据
 */
public class StartData {

    // 安全参数
    private SafeData<AppStartParams> safeParams;
    // 更新信息
    private AppPublishInfo update;

    public SafeData<AppStartParams> getSafeParams() {
        return safeParams;
    }

    public AppPublishInfo getUpdate() {
        return update;
    }
}
