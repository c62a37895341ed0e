package app.session;

import io.netty.handler.codec.http.HttpMethod;

import j.a0;
import j.b0;
import j.d0;
import j.e0;
import j.f0;
import j.g0;
import j.t;
import j.u;
import j.w;
import j.x;

import java.io.IOException;

/**
 * 加解密网络数据
 */
public final class CipherInterceptor implements w {

    public final SessionClient sessionClient;

    public CipherInterceptor(SessionClient sessionClient) {
        this.sessionClient = sessionClient;
    }

    @Override
    public f0 a(w.a chain) throws IOException {
        // The cast assumes this concrete chain type; any other chain throws ClassCastException.
        j.k0.g.g_2 realChain = (j.k0.g.g_2) chain;
        // Only POST bodies are encoded below; other methods are sent unchanged.
        b0 request = realChain.f_3;

        // 编码请求数据
        if (HttpMethod.POST.name().equalsIgnoreCase(request.c)) {
            e0 body = request.e;
            if (body != null) {
                k.e_2 source = new k.e_2();
                body.d(source);
                x type = body.b();

                byte[] src = source.l();
                // Empty bodies are sent as they are, so the codec never gets zero-length input.
                if (src.length > 0) {
                    // Octet-stream bodies pass keep true, so the codec may send them unencrypted.
                    byte[] dst = sessionClient.codec.encode(src, SessionClient.isOctetStream(type));
                    // A null codec result keeps the original request.
                    if (dst != null) {
                        e0 newBody = e0.c(dst, type);
                        b0.a newBuilder = new b0.a(request);
                        newBuilder.d("POST", newBody);
                        // Content-Length is reset because encoding changes the size, e.g. Base64
                        // alone turns 3 bytes into 4.
                        newBuilder.c("Content-Length", String.valueOf((long) ((d0) newBody).d));
                        request = newBuilder.b();
                    }
                }
            }
        }

        // 解码响应数据
        f0 response = realChain.b(request);
        // Responses are decoded whatever the request method was.
        g0 body = response.g;
        if (body != null) {
            x type = body.y();
            // Octet-stream responses skip decoding and are returned as received.
            boolean keep = SessionClient.isOctetStream(type);
            if (!keep) {
                byte[] src = body.b();
                // Empty bodies skip the codec and keep the original response.
                if (src.length > 0) {
                    byte[] dst = sessionClient.codec.decode(src, keep);
                    if (dst != null) {
                        // 复制原响应, 替换为解码后的 body
                        b0 originRequest = response.a_4;
                        a0 protocol = response.b;
                        int code = response.d;
                        String message = response.c;
                        t handshake = response.e;
                        u.a headersBuilder = response.f_3.c();
                        f0 networkResponse = response.h;
                        f0 cacheResponse = response.i_3;
                        f0 priorResponse = response.j;
                        long sentAt = response.k;
                        long receivedAt = response.l;
                        j.k0.f.c_2 exchange = response.m;
                        // The decoded body keeps the original content type.
                        g0 decodedBody = g0.z(dst, type);
                        // These values must be present for the new response; any failure throws
                        // instead of returning a partial response.
                        if (code < 0) {
                            throw new IllegalStateException("code < 0: " + code);
                        }
                        if (originRequest == null) {
                            throw new IllegalStateException("request == null");
                        }
                        if (protocol == null) {
                            throw new IllegalStateException("protocol == null");
                        }
                        if (message == null) {
                            throw new IllegalStateException("message == null");
                        }
                        u headers = headersBuilder.c();
                        response = new f0(originRequest, protocol, message, code, handshake, headers, decodedBody,
                                networkResponse, cacheResponse, priorResponse, sentAt, receivedAt, exchange);
                    }
                }
            }
        }
        return response;
    }
}
