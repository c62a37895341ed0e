/*
 * Handles the handshake by which a peer asks to connect and then confirms a session. A connect
 * request arrives encrypted with a key derived from this device's own code; when it decodes to the
 * peer's ServerInfo, a new ConnectionBuilder is made, its cipher becomes this connection's codec
 * and the callback learns a request came. Cancel and confirm requests act on the builder the
 * callback held waiting for this remote IP when this object was created, and answer 404 if there
 * was none. A confirmed session id is saved on that builder before the callback learns the build
 * is complete.
 */
package com.quavetia.app.transfer.busyness.transfer.servlet;

import android.util.Log;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.transfer.bo.ServerInfo;
import com.quavetia.app.transfer.db.entity.Session;
import app.server2.ClientConnection;
import app.transfer.connect.ConnectionBuilder;
import com.quavetia.app.transfer.util.Codec;

import com.google.gson.Gson;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.http.POST;

public class ServletSessionBuilder extends ClientConnection {

    private static final String tag = "ServletSessionBuilder";

    private final BuildCallback callback;
    /**
     * Looked up once by remote IP in the constructor and never refreshed, so cancel and confirm
     * see the state of that moment.
     */
    private final ConnectionBuilder connection;
    private final ServerInfo localInfo;

    public ServletSessionBuilder(String remoteIp, ServerInfo localInfo, BuildCallback callback) {
        super(remoteIp);
        this.localInfo = localInfo;
        this.callback = callback;
        this.connection = callback.getWaitingConnection(remoteIp);
        if (this.connection != null) {
            // The waiting builder's cipher becomes this connection's codec from the start.
            setCodec(connection.cipher);
        }
    }

    /**
     * Does not go through the connection codec; the key comes from this device's own code.
     */
    private byte[] localDecode(byte[] encodeData) {
        byte[] key = Codec.keyOf(localInfo.getCode());
        return Codec.decrypt(key, encodeData);
    }

    @POST("/api/request/connect")
    private void onConnectRequest(ChannelHandlerContext ctx, FullHttpRequest req) {
        Log.d(tag, "connect request ...");
        // The body is base64 text; if decryption yields null the json stays null, Gson returns
        // null for it and the request ends with 404.
        byte[] requestBody = Codec.fromBase64(req.content().toString(StandardCharsets.UTF_8));
        requestBody = localDecode(requestBody);
        String json = null;
        if (requestBody != null) {
            json = new String(requestBody, StandardCharsets.UTF_8);
        }
        ServerInfo serverInfo = new Gson().fromJson(json, ServerInfo.class);
        // The tryIp header value becomes the builder's local IP, and the address this request came
        // from becomes its remote IP.
        String tryIp = req.headers().get("tryIp");
        HttpResponseStatus code = HttpResponseStatus.NOT_ACCEPTABLE;
        if (serverInfo != null) {
            Log.d(tag, new StringBuilder("connect request from: ")
                    .append(serverInfo.getDevice().toString()).toString());
            ConnectionBuilder builder = new ConnectionBuilder(localInfo, serverInfo);
            builder.localIp = tryIp;
            builder.remoteIp = this.remoteIp;
            builder.api = builder.createApi(this.remoteIp);
            // The codec is switched to the new builder's cipher before the reply, which returns
            // the peer's address as seen here, is written.
            setCodec(builder.cipher);
            response(ctx, HttpResult.data(remoteIp));
            callback.onBuildRequestCome(builder);
            return;
        } else {
            code = HttpResponseStatus.NOT_FOUND;
        }
        responseWithCode(ctx, code);
    }

    @POST("/api/connect/cancel")
    private void onConnectCancel(ChannelHandlerContext ctx, FullHttpRequest req) {
        // Only a builder that was waiting at construction can be cancelled; the reply goes out
        // before the callback runs.
        if (connection == null) {
            responseWithCode(ctx, HttpResponseStatus.NOT_FOUND);
            return;
        }
        responseWithCode(ctx, HttpResponseStatus.OK);
        callback.onBuildCancel(connection);
    }

    @POST("/api/connect/sure")
    private void onCreateSession(ChannelHandlerContext ctx, FullHttpRequest req) {
        if (connection == null) {
            Log.d(tag, new StringBuilder("connect has removed for ").append(remoteIp).toString());
            responseWithCode(ctx, HttpResponseStatus.NOT_FOUND);
            return;
        }
        String json = getDecodeResult(req);
        Session session = new Gson().fromJson(json, Session.class);
        if (session == null) {
            Log.d(tag, "session info invalid");
            responseWithCode(ctx, HttpResponseStatus.BAD_REQUEST);
            return;
        }
        String sessionId = session.getSessionId();
        // A peer that accepts by itself (auto-connect) may confirm before this side has read its
        // answer to the request: the addresses are then the ones this confirmation came over.
        if (connection.remoteIp == null) {
            connection.remoteIp = remoteIp;
            connection.localIp = ((InetSocketAddress) ctx.channel().localAddress()).getAddress().getHostAddress();
        }
        // saveSession must succeed before the session id is returned and onBuildComplete is
        // called; any exception ends with code 1 in the body and no completion callback.
        try {
            connection.saveSession(sessionId);
            HttpResult<Object> result = HttpResult.data(sessionId);
            response(ctx, result);
            callback.onBuildComplete(connection);
        } catch (Exception e) {
            Log.d(tag, new StringBuilder("create session fail:")
                    .append(e.getMessage()).toString());
            HttpResult<Object> result = HttpResult.code(1);
            response(ctx, result);
        }
    }

    public interface BuildCallback {

        ConnectionBuilder getWaitingConnection(String remoteIp);

        void onBuildRequestCome(ConnectionBuilder connection);

        void onBuildComplete(ConnectionBuilder connection);

        void onBuildCancel(ConnectionBuilder connection);
    }
}
