package app.transfer.connect;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.ResponseEmpty;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.db.entity.Session;

import g.a.j_2;

import m.i0.i_2;
import m.i0.o;

/**
 * 建立链接API
 */
public interface SessionApi {
    /**
     * 发起连接, 设备查找与确认
     */
    @o("/api/request/connect")
    j_2<HttpResult<String>> requestConnect(
            @i_2("tryIP") String tryIp,
            @m.i0.a ServerInfo serverInfo
    );

    /**
     * 确认会话
     */
    @o("/api/connect/sure")
    j_2<HttpResult<String>> confirmSession(@m.i0.a Session self);

    /**
     * 取消连接
     */
    @o("/api/connect/cancel")
    j_2<ResponseEmpty> cancelConnect();
}
