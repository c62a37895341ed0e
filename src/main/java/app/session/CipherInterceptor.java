/*
 * OkHttp interceptor that runs POST bodies through the session codec before sending and runs
 * response bodies through it after receiving. For requests, the octet-stream check in
 * SessionClient sets the keep flag. Octet-stream responses skip decoding entirely, so streamed
 * downloads pass through without being read into memory. Rebuilt bodies are byte arrays with the
 * same media type.
 */
package app.session;

import io.netty.handler.codec.http.HttpMethod;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;

import java.io.IOException;
import okio.Buffer;

/**
 * 加解密网络数据
 */
public final class CipherInterceptor implements Interceptor {

    public final SessionClient sessionClient;

    public CipherInterceptor(SessionClient sessionClient) {
        this.sessionClient = sessionClient;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        // 编码请求数据
        if (HttpMethod.POST.name().equalsIgnoreCase(request.method())) {
            RequestBody body = request.body();
            if (body != null) {
                Buffer source = new Buffer();
                // The body is serialised into a Buffer to get its bytes; an empty result is sent
                // unchanged.
                body.writeTo(source);
                MediaType type = body.contentType();

                byte[] src = source.readByteArray();
                if (src.length > 0) {
                    // With keep true, DualKeyCodec returns the bytes as is, while DualKeyFlatCodec
                    // still encrypts but skips Base64.
                    byte[] dst = sessionClient.codec.encode(src, SessionClient.isOctetStream(type));
                    if (dst != null) {
                        RequestBody newBody = RequestBody.create(dst, type);
                        Request.Builder newBuilder = request.newBuilder();
                        newBuilder.method("POST", newBody);
                        // The length must be reset because encoding changes it: Base64 alone turns
                        // 32 bytes into 44.
                        newBuilder.header("Content-Length", String.valueOf(newBody.contentLength()));
                        request = newBuilder.build();
                    }
                }
            }
        }

        // 解码响应数据
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body != null) {
            MediaType type = body.contentType();
            boolean keep = SessionClient.isOctetStream(type);
            if (!keep) {
                // bytes() reads the whole body into memory and closes it.
                byte[] src = body.bytes();
                // Reading closed the body, so the response gets the bytes back as a new one.
                response = response.newBuilder().body(ResponseBody.create(src, type)).build();
                if (src.length > 0) {
                    // keep is always false here, since this branch only runs for non-octet-stream
                    // bodies.
                    byte[] dst = sessionClient.codec.decode(src, keep);
                    if (dst != null) {
                        // 复制原响应, 替换为解码后的 body
                        Request originRequest = response.request();
                        Protocol protocol = response.protocol();
                        int code = response.code();
                        String message = response.message();
                        Headers.Builder headersBuilder = response.headers().newBuilder();
                        ResponseBody decodedBody = ResponseBody.create(dst, type);
                        // A failing check throws out of intercept, so the call fails instead of
                        // returning a partial response.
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
                        Headers headers = headersBuilder.build();
                        // Only the body is swapped; headers are rebuilt from the original ones
                        // unchanged.
                        response = response.newBuilder().headers(headers).body(decodedBody).build();
                    }
                }
            }
        }
        return response;
    }
}
