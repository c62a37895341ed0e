package app.net.api;

import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.ResponseEmpty;

import app.utils.error.SdkException;
import app.server.AccountRepository;
import app.server.AppInfoInterceptor;
import app.server2.JsonConverterFactory;

import j.v;
import j.z;

import java.util.concurrent.TimeUnit;

import m.b0;
import m.h0.b.k_2;

/**
 * 服务接口请求客户端
 */
public class ApiClient {

    public final ApiService api;

    public ApiClient(PayResponseMapper payResponseMapper) {
        final z.a builder = new z.a();
        // Interceptors are added in this order: app info first, then the account token.
        builder.a(AppInfoInterceptor.Holder.instance);
        builder.a(AccountRepository.Holder.instance.tokenInterceptor);
        builder.b(10L, TimeUnit.SECONDS);
        builder.c(10L, TimeUnit.SECONDS);
        builder.f = true;
        final b0.b serviceConfig = new b0.b();
        serviceConfig.d(new z(builder));
        // Retrofit tries converter factories in the order they are registered. The empty-response
        // converter is registered before the JSON ones, so it is consulted first.
        serviceConfig.a(ResponseEmpty.ResponseEmptyConverter.create());
        serviceConfig.d.add(new JsonConverterFactory());
        serviceConfig.d.add(new k_2());
        serviceConfig.d.add(m.h0.a.a.a());
        serviceConfig.e.add(m.g0.a.g_2.b());
        serviceConfig.b(new v.a().e(null, "https://api.transfer.example").a());
        this.api = serviceConfig.c().b(ApiService.class);
    }

    /**
     * 检查订单状态
     *
     * @param orderId 订单id
     * @return 订单状态
     */
    public g.a.j_2<OrderState> getOrderState(long orderId) {
        return api.checkOrderState(orderId)
                .j(new g.a.r.c_2() {
                    @Override
                    public Object apply(Object value) {
                        HttpResult result = (HttpResult) value;
                        // A non-zero code becomes SdkException with the server message. Otherwise
                        // the data is cast to OrderState.
                        if (result.getCode() != 0) {
                            throw new SdkException(result.getMsg());
                        }
                        return (OrderState) result.getData();
                    }
                })
                .n(g.a.v.a.b);
    }

    /**
     * 单例保持
     */
    public static class SingletonHolder {
        /**
         * The holder class delays building the client until INSTANCE is first accessed.
         */
        public static final ApiClient INSTANCE = new ApiClient(null);
    }
}
