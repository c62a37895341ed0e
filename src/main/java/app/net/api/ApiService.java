package app.net.api;

import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.base.bo.BuyResponse;
import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.enums.CashPayType;
import com.quavetia.app.transfer.bo.DeviceAuthInfo;
import com.quavetia.app.transfer.bo.FeedbackMessage;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import io.reactivex.Flowable;
import io.reactivex.Single;

public interface ApiService {

    /**
     * 服务下载
     *
     * @param urlLocation 网络资源定位
     * @return 资源
     */
    @GET
    @Streaming
    Flowable<ResponseBody> download(@Url String urlLocation);

    /**
     * 检查最新版本
     *
     * @return 查询结果
     */
    @GET("/api/app/check/update")
    Single<HttpResult<AppPublishInfo>> checkUpdate();

    /**
     * 购买会员
     *
     * @param prodId 产品id
     * @param type   类型
     * @return 消息
     */
    @POST("/api/user/order/buy/vip")
    Single<HttpResult<BuyResponse>> buyVip(@Query("prodId") long prodId, @Query("type") String type);

    /**
     * 购买设备授权
     *
     * @param deviceId 设备id
     * @param brand    品牌
     * @param model    型号
     * @param payType  支付方式
     * @param prodId   产品id
     * @return 消息
     */
    @POST("/api/device/auth/buy")
    Single<HttpResult<BuyResponse>> buyDevice(@Query("deviceId") String deviceId,
                                                @Query("brand") String brand, @Query("model") String model,
                                                @Query("payType") CashPayType payType, @Query("prodId") long prodId);

    /**
     * 获取设备授权
     *
     * @param orderId  订单
     * @param deviceId 设备id
     * @return 响应结果
     */
    @POST("/api/device/auth/fetch")
    Single<HttpResult<SafeData<DeviceAuthInfo>>> fetchDeviceAuth(@Query("orderId") long orderId,
                                                                   @Query("deviceId") String deviceId);

    /**
     * 写入反馈
     *
     * @param data 反馈消息
     * @return 字符
     */
    @POST("/api/feedback/commit")
    Single<HttpResult<String>> submitFeedback(@Body FeedbackMessage data);

    /**
     * 获取订单状态
     *
     * @param orderId id
     * @return 状态
     */
    @GET("/api/user/order/check/state")
    Single<HttpResult<OrderState>> checkOrderState(@Query("orderId") long orderId);
}
