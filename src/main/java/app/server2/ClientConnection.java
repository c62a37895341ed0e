/*
 * Holds per-client state for a Netty HTTP server: the remote IP, an optional session id and a
 * codec derived from that session. With a codec set, request bodies are decoded and JSON responses
 * encoded through it; without one, bytes pass through as plain UTF-8. Every response helper writes
 * one full HTTP response and then closes the channel, so each connection carries a single request.
 */
package app.server2;

import com.quavetia.app.transfer.db.entity.Session;

import app.crypto.Codec;
import app.transfer.database.repository.MessageRepository;
import app.util.FileSizeFormatter;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;

import java.nio.charset.StandardCharsets;

public class ClientConnection {
    private String sessionId = null;
    public final String remoteIp;
    private Codec codec = null;

    /**
     * Both fields change only when the lookup finds a session; an unknown id leaves the previous
     * id and codec in place.
     */
    public void setSessionId(String sessionId) {
        Session session = MessageRepository.SessionMessageStore.findSession(sessionId);
        if (session != null) {
            this.sessionId = sessionId;
            codec = FileSizeFormatter.createCodec(session);
        }
    }

    public ClientConnection(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public static void response(ChannelHandlerContext ctx, byte[] result) {
        DefaultFullHttpResponse msg = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
        // The static variant sends the given bytes as they are, never through a codec.
        msg.content().clear().writeBytes(result);
        ctx.writeAndFlush(msg);
        ctx.close();
    }

    public static void responseWithCode(ChannelHandlerContext ctx, HttpResponseStatus status) {
        // The response has only a status line and an empty body.
        ctx.writeAndFlush(new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status));
        ctx.close();
    }

    public String getDecodeResult(FullHttpRequest request) {
        ByteBuf packet = request.content();
        byte[] result = ByteBufUtil.getBytes(packet);
        if (codec != null) {
            // The codec is called with false here, while responseBinary encodes with true.
            result = codec.decode(result, false);
        }
        return new String(result, StandardCharsets.UTF_8);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void response(ChannelHandlerContext ctx, Object info) {
        // Gson serializes info to JSON, which is encoded as UTF-8 and then passed through the
        // codec when one is set.
        byte[] bytes = new Gson().toJson(info).getBytes(StandardCharsets.UTF_8);
        if (codec != null) {
            bytes = codec.encode(bytes, false);
        }
        DefaultFullHttpResponse msg = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
        msg.content().clear().writeBytes(bytes);
        ctx.writeAndFlush(msg);
        ctx.close();
    }

    public void responseBinary(ChannelHandlerContext ctx, Object info) {
        byte[] bytes = new Gson().toJson(info).getBytes(StandardCharsets.UTF_8);
        if (codec != null) {
            // The same as response, except the codec is called with true.
            bytes = codec.encode(bytes, true);
        }
        DefaultFullHttpResponse msg = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
        msg.content().clear().writeBytes(bytes);
        ctx.writeAndFlush(msg);
        ctx.close();
    }


    /**
     * Replaces the codec directly, without a session lookup, and leaves sessionId unchanged.
     */
    public void setCodec(Codec codec) {
        this.codec = codec;
    }
}
