package app.transfer.connect;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.ResponseEmpty;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.db.entity.Session;

import io.reactivex.Single;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * 建立链接API
 */
public interface SessionApi {
    /**
     * 发起连接, 设备查找与确认
     */
    @POST("/api/request/connect")
    Single<HttpResult<String>> requestConnect(
            @Header("tryIP") String tryIp,
            @Body ServerInfo serverInfo
    );

    /**
     * 确认会话
     */
    @POST("/api/connect/sure")
    Single<HttpResult<String>> confirmSession(@Body Session self);

    /**
     * 取消连接
     */
    @POST("/api/connect/cancel")
    Single<ResponseEmpty> cancelConnect();
}
