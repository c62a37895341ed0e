/*
 * Holds the current auth token, which AccountRepository sets from storage and from login
 * responses, and adds it as a header to each request. With no token the request goes out
 * unchanged.
 */
package app.server;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 将登录得到的 token 添加到请求头 x-auth-token 中
 */
public class TokenInterceptor implements Interceptor {

    public String authToken = null;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final String token = this.authToken;
        Request request = chain.request();
        if (token == null) {
            return chain.proceed(request);
        }

        Request.Builder builder = request.newBuilder();
        Headers.Builder headers = request.headers().newBuilder();
        // Headers.Builder.add appends, so a request that already has x-auth-token would carry both
        // values.
        headers.add("x-auth-token", token);
        builder.headers(headers.build());
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }


}
