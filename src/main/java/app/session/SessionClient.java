/*
 * Builds a per-session HTTP API: the session supplies the id, the codec, and the remote host and
 * port, and the resulting Retrofit service sends every call through CipherInterceptor. The
 * interceptor reads codec from this object at request time, so codec is assigned before the client
 * is built and never changes.
 */
package app.session;

import com.quavetia.app.base.bo.net.ResponseEmpty;
import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.server2.JsonConverterFactory;

import app.util.FileSizeFormatter;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SessionClient {

    public final String sessionId;
    public final SessionApi api;
    public final Codec codec;

    public SessionClient(Session session) {
        this.sessionId = session.getSessionId();
        this.codec = FileSizeFormatter.createCodec(session);

        // 加解密 网络数据
        CipherInterceptor interceptor = new CipherInterceptor(this);

        // 构建 http 客户端
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.addInterceptor(interceptor);
        // The read timeout applies to each read, so a download that stalls for more than five
        // seconds fails.
        httpBuilder.connectTimeout(5L, TimeUnit.SECONDS);
        httpBuilder.readTimeout(5L, TimeUnit.SECONDS);
        httpBuilder.retryOnConnectionFailure(true);

        // 构建 api 工厂
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(httpBuilder.build());
        // Retrofit uses the first factory that accepts a type, and Gson accepts any type, so it
        // goes last.
        retrofitBuilder.addConverterFactory(ResponseEmpty.ResponseEmptyConverter.create());
        retrofitBuilder.addConverterFactory(new JsonConverterFactory());
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        // 设定访问的地址
        String scheme = "http";
        String host = session.getRemoteIpLast();
        int port = session.getRemotePort();
        HttpUrl.Builder httpUrlBuilder = new HttpUrl.Builder();
        httpUrlBuilder.scheme(scheme);
        httpUrlBuilder.host(host);
        // HttpUrl.Builder rejects an invalid host, or a port outside 1 to 65535, with
        // IllegalArgumentException.
        httpUrlBuilder.port(port);
        HttpUrl url = httpUrlBuilder.build();

        // 创建 api
        retrofitBuilder.baseUrl(url);
        Retrofit retrofit = retrofitBuilder.build();
        this.api = retrofit.create(SessionApi.class);
    }

    /**
     * 该类型的 Body 不解密
     */
    public static boolean isOctetStream(MediaType type) {
        // For example "application/octet-stream" matches; a null type does not, so bodies without
        // a type still go through the codec.
        return type != null && type.subtype().toLowerCase().contains("octet-stream");
    }
}
