package app.server;

import com.quavetia.app.base.bo.StartData;
import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.RequestPhoneCodeResult;
import com.quavetia.app.base.bo.user.UserAccount;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are resolved against the base URL set in AccountRepository, and every response body is an
 * HttpResult. doRequestPhoneCode sends imgToken as a header, while phoneLogin sends it as a query
 * parameter.
 */
public interface UserApi {


    /**
     * 请求一个手机号验证码
     *
     * @param phone     手机号
     * @param imgCode   img 的文本内容
     * @param imgToken   img 的文本内容对应的 token
     */
    @POST("/api/user/auth/phone/verify")
    Single<HttpResult<RequestPhoneCodeResult>> doRequestPhoneCode(@Query("phone") String phone, @Query("imgCode") String imgCode, @Header("imgToken") String imgToken);

    /**
     * 使用手机号登录
     *
     * @param phone    手机号
     * @param code     验证码
     * @param imgToken img 的文本内容对应的 token
     */
    @POST("/api/user/auth/phone")
    Single<HttpResult<SafeData<UserAccount>>> phoneLogin(@Query("phone") String phone, @Query("code") String code, @Query("imgToken") String imgToken);

    /**
     * 使用本机号码一键登录
     *
     * @param vendor 三方供应商
     * @param code   授权码
     * @param token  可选信息, 供应商返回的 login token
     */
    @POST("/api/user/auth/local-phone")
    Single<HttpResult<SafeData<UserAccount>>> tokenLogin(@Query("vendor") String vendor, @Query("code") String code, @Query("token") String token);

    /**
     * 微信登录
     *
     * @param key  指微信登录信息的类型
     * @param code 授权码
     */
    @GET("/api/user/auth/third/wechat")
    Single<HttpResult<SafeData<UserAccount>>> wechatLogin(@Query("key") String key, @Query("code") String code);

    /**
     * 支付宝登录
     *
     * @param appId    app id
     * @param authCode 授权码
     */
    @GET("/api/user/auth/third/alipay")
    Single<HttpResult<SafeData<UserAccount>>> alipayLogin(@Query("app_id") String appId, @Query("code") String authCode);

    /**
     * 第三方应用的授权信息
     *
     * @param appId  App ID
     * @param pid    PID
     * @return PID 的授权信息
     */
    @GET("/api/user/auth/third/alipay/params")
    Single<HttpResult<String>> requestAlipayParams(@Query("app_id") String appId, @Query("target_id") String pid);


    /**
     * 获取最新的用户信息
     */
    @GET("/api/user/auth/update")
    Single<HttpResult<SafeData<UserAccount>>> updateAccount();



    /**
     * 退出登录
     * 删除当前账号信息
     *
     * @return ignore
     */
    @POST("/api/user/auth/delete")
    Single<HttpResult<String>> deleteAccount();

    /**
     * 退出登录
     *
     * @return ignore
     */
    @POST("/api/user/auth/logout")
    Single<HttpResult<String>> logout();

    /**
     * 获取启动页等公共配置
     *
     * @return 一些公共配置性的文本
     */
    @GET("/api/app/check/start")
    Single<HttpResult<StartData>> checkStartConfig(@Query("dVersion") long dVersion);

}
