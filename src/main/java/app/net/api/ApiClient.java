/*
 * Builds an ApiService through Retrofit on an OkHttp client that adds app-info and token
 * interceptors. It also wraps the order-state call so that a non-zero result code becomes an
 * SdkException. A shared instance lives in the nested Holder and is created the first time Holder
 * is touched.
 */
package app.net.api;

import com.quavetia.app.base.bo.OrderState;
import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.base.bo.net.ResponseEmpty;

import app.utils.error.SdkException;
import app.server.AccountRepository;
import app.server.AppInfoInterceptor;
import app.server2.JsonConverterFactory;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务接口请求客户端
 */
public class ApiClient {

    public final ApiService api;

    public ApiClient(PayResponseMapper payResponseMapper) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they were added, so the app-info
        // interceptor sees each request before the token interceptor.
        builder.addInterceptor(AppInfoInterceptor.Holder.instance);
        builder.addInterceptor(AccountRepository.Holder.INSTANCE.tokenInterceptor);
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(builder.build());
        // Retrofit uses the first converter factory that accepts a type, so the empty-response and
        // custom JSON converters take precedence; Gson goes last because it accepts any type.
        retrofitBuilder.addConverterFactory(ResponseEmpty.ResponseEmptyConverter.create());
        retrofitBuilder.addConverterFactory(new JsonConverterFactory());
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // The base URL comes from the app.net.api.baseUrl system property, with a fixed default; a
        // malformed value makes HttpUrl.get throw and the constructor fail.
        retrofitBuilder.baseUrl(HttpUrl.get(System.getProperty("app.net.api.baseUrl", "https://api.transfer.example")));
        this.api = retrofitBuilder.build().create(ApiService.class);
    }

    /**
     * 检查订单状态
     *
     * @param orderId 订单id
     * @return 订单状态
     */
    public Single<OrderState> getOrderState(long orderId) {
        return api.checkOrderState(orderId)
                .map(new Function() {
                    @Override
                    public Object apply(Object value) {
                        HttpResult result = (HttpResult) value;
                        // Code 0 means success; any other code throws SdkException with the server
                        // message, which the Single delivers to subscribers as onError.
                        if (result.getCode() != 0) {
                            throw new SdkException(result.getMsg());
                        }
                        return (OrderState) result.getData();
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 单例保持
     */
    public static class Holder {
        /**
         * The class loader builds this on first access to INSTANCE, with a null mapper argument.
         */
        public static final ApiClient INSTANCE = new ApiClient(null);
    }
}
