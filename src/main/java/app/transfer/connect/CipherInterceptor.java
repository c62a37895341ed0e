/*
 * Encrypts outgoing POST bodies and decrypts incoming response bodies with the cipher of the
 * owning ConnectionBuilder, as an OkHttp interceptor. A POST body is copied out, passed to
 * cipher.encode along with whether its content type is an octet-stream, and the request is rebuilt
 * only if encode returns non-null. After chain.proceed, the response body is read whole and
 * offered to cipher.decode the same way. A null result from either call leaves that side as it
 * was.
 */
package app.transfer.connect;

import android.util.Log;

import io.netty.handler.codec.http.HttpMethod;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okio.Buffer;
import java.io.IOException;

// 连接器
public final class CipherInterceptor implements Interceptor {
    /**
     * Source of the shared cipher; the interceptor keeps no state of its own.
     */
    public final ConnectionBuilder owner;

    public CipherInterceptor(ConnectionBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // 拦截器
        Request request = chain.request();

        // 通信加密
        if (HttpMethod.POST.name().equalsIgnoreCase(request.method())) {
            RequestBody body = request.body();


            if (body != null) {

                // Writing the body into an okio Buffer is how its bytes are read without needing
                // the original body afterwards.
                Buffer eSample = new Buffer();
                body.writeTo(eSample);

                // 原始数据
                MediaType type = body.contentType();
                byte[] data = eSample.readByteArray();

                // An empty body skips encoding, so the request is sent unchanged.
                if (data.length > 0) {
                    byte[] outData = owner.cipher.encode(data, ConnectionBuilder.isOctetStream(type));

                    if (outData != null) {
                        // The original content type is kept, and the Content-Length header set
                        // below comes from the new body, because the encoded length can differ
                        // from the original length.
                        RequestBody requestBody = RequestBody.create(outData, type);

                        // 重建请求
                        request = request.newBuilder()
                                .method("POST", requestBody)
                                .header("Content-Length", "" + requestBody.contentLength())
                                .build();
                    }
                }
            }
        }

        // 获取结果
        Response response = chain.proceed(request);
        Log.d("BuildConnection", "response code: " + response.code());

        ResponseBody body = response.body();

        if (body != null) {
            // The whole body is loaded into memory as one array before decoding.
            byte[] inData = body.bytes();
            // Reading closed the body, so the response gets the bytes back as a new one.
            response = response.newBuilder().body(ResponseBody.create(inData, body.contentType())).build();
            // Empty bodies are not decoded; the rebuilt empty body is returned as is.
            if (inData.length > 0) {
                MediaType type = body.contentType();

                byte[] outData = owner.cipher.decode(inData, ConnectionBuilder.isOctetStream(type));

                // When decode returns null, the copy of the raw bytes made above is returned, so
                // callers see the undecoded data.
                if (outData != null) {
                    // 解密成功
                    if (response.code() < 0) {
                        throw new IllegalStateException("code < 0: " + response.code());
                    }
                    if (response.request() == null) {
                        throw new IllegalStateException("request == null");
                    }
                    if (response.protocol() == null) {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (response.message() == null) {
                        throw new IllegalStateException("message == null");
                    }
                    // The decoded bytes replace the copied body and keep the content type of the
                    // original response.
                    response = response.newBuilder().body(ResponseBody.create(outData, type)).build();

                    Log.d("BuildConnection", "decode response success");
                }

            }

        }
        return response;
    }
}
