package app.transfer.connect;

import android.util.Log;

import io.netty.handler.codec.http.HttpMethod;

import j.b0;
import j.d0;
import j.e0;
import j.f0;
import j.g0;
import j.w;
import j.x;

// 连接器
public final class CipherInterceptor implements w {
    /**
     * Encodes non-empty POST bodies before sending and decodes non-empty response bodies. A null
     * codec result leaves that side unchanged.
     */
    public final ConnectionBuilder owner;

    public CipherInterceptor(ConnectionBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final f0 a(w.a chain) {
        // 拦截器
        j.k0.g.g_2 chainReal = (j.k0.g.g_2) chain;
        b0 request = chainReal.f_3;

        // 通信加密
        if (HttpMethod.POST.name().equalsIgnoreCase(request.c)) {
            e0 body = request.e;


            if (body != null) {

                k.e_2 eSample = new k.e_2();
                // Copies the body's bytes out so they can be encoded. The original body is
                // replaced, never changed in place.
                body.d(eSample);

                // 原始数据
                x type = body.b();
                byte[] data = eSample.l();

                if (data.length > 0) {
                    // isOctetStream(type) picks the codec mode from the body's declared type. A
                    // missing type counts as not octet-stream.
                    byte[] outData = owner.cipher.encode(data, ConnectionBuilder.isOctetStream(type));

                    if (outData != null) {
                        e0 requestBody = e0.c(outData, type);

                        // 重建请求
                        request = new b0.a(request)
                                .d("POST", requestBody)
                                .c("Content-Length", "" + ((d0) requestBody).d)
                                .b();
                    }
                }
            }
        }

        // 获取结果
        f0 response = chainReal.b(request);
        Log.d("BuildConnection", "response code: " + response.d);

        g0 body = response.g;

        if (body != null) {
            byte[] inData = body.b();
            if (inData.length > 0) {
                x type = body.y();

                byte[] outData = owner.cipher.decode(inData, ConnectionBuilder.isOctetStream(type));

                if (outData != null) {
                    // 解密成功
                    if (response.d < 0) {
                        // These fields are checked before the response is rebuilt with the decoded
                        // body. The rebuild keeps every other field, including the value logged as
                        // the response code.
                        throw new IllegalStateException("code < 0: " + response.d);
                    }
                    if (response.a_4 == null) {
                        throw new IllegalStateException("request == null");
                    }
                    if (response.b == null) {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (response.c == null) {
                        throw new IllegalStateException("message == null");
                    }
                    response = new f0(response.a_4, response.b, response.c, response.d, response.e,
                            response.f_3.c().c(), g0.z(outData, type), response.h, response.i_3,
                            response.j, response.k, response.l, response.m);

                    Log.d("BuildConnection", "decode response success");
                }

            }

        }
        return response;
    }
}
