/*
 * A Netty inbound handler that routes full HTTP requests, by method and exact URI, to a registered
 * ClientConnection and reflected Method. Before each call, it passes the request's "session"
 * header to that connection. It then invokes the method with the context and request. Unknown
 * routes get 404 and reflection failures 500, each followed by closing the channel. Routes come
 * only from addRoute.
 */
package app.server2;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaders;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 处理请求路由
 */
public class MessageHandler extends SimpleChannelInboundHandler {
    public static final String TAG = "c";
    public final HashMap<HttpMethod, HashMap<String, Route>> routes = new HashMap<>();

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) {
        // The cast needs an aggregated FullHttpRequest; any other message type throws
        // ClassCastException.
        FullHttpRequest request = (FullHttpRequest) msg;
        String uri = request.uri();
        HttpMethod method = request.method();
        HashMap<String, Route> pathHandlerMap = routes.get(method);
        // uri() includes any query string, so "/send?x=1" does not match a route registered as
        // "/send".
        Route pathCallback = pathHandlerMap != null ? pathHandlerMap.get(uri) : null;

        if (pathCallback != null) {
            HttpHeaders headers = request.headers();
            if (headers != null) {
                // A missing header yields null, and setSessionId changes state only when the
                // lookup finds a session.
                String session = headers.get("session");
                // The connection is the one registered with the route, so its session state
                // carries over between all requests on that route.
                pathCallback.handler.setSessionId(session);
            }
            try {
                pathCallback.invoke(ctx, request);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Log.d(TAG, "invoke fail: " + e.getMessage());
                e.printStackTrace();
                ctx.writeAndFlush(new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.INTERNAL_SERVER_ERROR));
                ctx.close();
            }
        } else {
            Log.d(TAG, "not mapping: " + method.name() + " : " + uri);
            ctx.writeAndFlush(new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.NOT_FOUND));
            ctx.close();
        }
    }

    public final void addRoute(HttpMethod method, String path, ClientConnection handler, Method handlerMethod) {
        HashMap<String, Route> pathHandlerMap = routes.get(method);
        if (pathHandlerMap == null) {
            pathHandlerMap = new HashMap<>();
            routes.put(method, pathHandlerMap);
        }
        // A second registration for the same method and path is logged and ignored, and the first
        // one stays.
        if (pathHandlerMap.get(path) != null) {
            Log.e(TAG, "path callback repeat");
            return;
        }
        pathHandlerMap.put(path, new Route(handler, handlerMethod));
    }

    public static class Route {

        public final ClientConnection handler;
        public final Method method;

        public Route(ClientConnection handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        public void invoke(ChannelHandlerContext ctx, FullHttpRequest request) throws IllegalAccessException, InvocationTargetException {
            // setAccessible allows non-public handler methods; the method must accept
            // (ChannelHandlerContext, FullHttpRequest) in that order, as invoke passes them so.
            method.setAccessible(true);
            method.invoke(handler, ctx, request);
        }
    }
}
