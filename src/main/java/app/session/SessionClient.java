package app.session;

import com.quavetia.app.base.bo.net.ResponseEmpty;
import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.server2.JsonConverterFactory;

import common.FileSizeFormatter;

import j.v;
import j.x;
import j.z;

import java.util.concurrent.TimeUnit;

import m.b0;
import m.h0.b.k_2;

/**
 * One client per session; codec, base address and API are fixed at construction.
 */
public class SessionClient {

    public final String sessionId;
    public final SessionApi api;
    public final Codec codec;

    public SessionClient(Session session) {
        this.sessionId = session.getSessionId();
        // The codec is set before the interceptor is built; the interceptor reads it on every
        // request.
        this.codec = FileSizeFormatter.createCodec(session);

        // 加解密 网络数据
        CipherInterceptor interceptor = new CipherInterceptor(this);

        // 构建 http 客户端
        z.a httpBuilder = new z.a();
        httpBuilder.a(interceptor);
        httpBuilder.b(5L, TimeUnit.SECONDS);
        httpBuilder.c(5L, TimeUnit.SECONDS);
        httpBuilder.f = true;

        // 构建 api 工厂
        b0.b retrofitBuilder = new b0.b();
        retrofitBuilder.d(new z(httpBuilder));
        retrofitBuilder.a(ResponseEmpty.ResponseEmptyConverter.create());
        retrofitBuilder.d.add(new JsonConverterFactory());
        retrofitBuilder.d.add(new k_2());
        retrofitBuilder.d.add(m.h0.a.a.a());
        retrofitBuilder.e.add(m.g0.a.g_2.b());

        // 设定访问的地址
        String scheme = "http";
        // Plain http to the session's last remote IP and port; payload encryption comes only from
        // the codec.
        String host = session.getRemoteIpLast();
        int port = session.getRemotePort();
        v.a httpUrlBuilder = new v.a();
        httpUrlBuilder.g(scheme);
        httpUrlBuilder.d(host);
        httpUrlBuilder.f(port);
        v url = httpUrlBuilder.a();

        // 创建 api
        retrofitBuilder.b(url);
        b0 retrofit = retrofitBuilder.c();
        // The API is created once per client and shares this interceptor.
        this.api = retrofit.b(SessionApi.class);
    }

    /**
     * 该类型的 Body 不解密
     */
    public static boolean isOctetStream(x type) {
        // A null type returns false, so untyped bodies go through the codec. The match is a
        // lowercase substring test for octet-stream.
        return type != null && type.c.toLowerCase().contains("octet-stream");
    }
}
