/*
 * Serves an established session's requests from the peer: heartbeats, incoming messages and
 * downloads of shared resources. Each handler first needs a session id from the base connection
 * and answers 400 without one, then decodes the request body with getDecodeResult and parses it
 * with Gson. An arrived message is stamped, marked as the peer's, stored and broadcast, and its
 * receive time is sent back to the sender. A download is streamed only when the requested location
 * appears in a message this phone itself sent in the same session; otherwise the peer gets 403.
 */
package com.quavetia.app.transfer.busyness.transfer.servlet;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.quavetia.app.base.bo.net.HttpResult;
import com.quavetia.app.transfer.bo.HeartBeat;
import com.quavetia.app.transfer.bo.ResDescription;
import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.bo.image.ImageData;
import com.quavetia.app.transfer.bo.eventbus.ReceiveMessageEvent;
import com.quavetia.app.transfer.busyness.transfer.session.MessagePack;
import app.transfer.database.repository.MessageRepository;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.entity.SessionMessageDao;
import com.quavetia.app.transfer.enums.MessageState;
import com.quavetia.app.transfer.enums.MessageType;
import app.transfer.server.TransferServer;
import app.server2.ClientConnection;
import com.quavetia.app.transfer.service.transfer.TransferService;

import com.google.gson.Gson;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelProgressiveFuture;
import io.netty.channel.ChannelProgressiveFutureListener;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpMessage;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.LastHttpContent;
import io.netty.handler.codec.rtsp.RtspHeaderNames;
import io.netty.handler.stream.ChunkedStream;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit2.http.POST;

public class ServletSession extends ClientConnection {

    private static final String tag = "ServletSession";

    /**
     * Host given by the server; downloadRes casts it to TransferService.ServiceCallback to reach
     * the service as a Context, so for content-uri downloads it must be that type or the cast
     * throws.
     */
    private final TransferServer.TransferHost resCallback;

    public ServletSession(String remoteIp, TransferServer.TransferHost resCallback) {
        super(remoteIp);
        this.resCallback = resCallback;
    }

    /**
     * Handler methods are private and not called from this class; the annotation holds the request
     * path each one serves. The heartbeat is parsed only to reject an empty or unparseable body,
     * and its fields are not read. The reply carries this phone's current time in milliseconds;
     * the same result is returned, or null after an error status was already sent.
     */
    @POST("/api/session/beat")
    private HttpResult<Long> heartBeat(ChannelHandlerContext ctx, FullHttpRequest req) {
        String sessionId = getSessionId();
        if (sessionId == null) {
            responseWithCode(ctx, HttpResponseStatus.BAD_REQUEST);
            return null;
        }
        String json = getDecodeResult(req);
        HeartBeat heartBeat = new Gson().fromJson(json, HeartBeat.class);
        if (heartBeat == null) {
            responseWithCode(ctx, HttpResponseStatus.BAD_REQUEST);
            return null;
        }
        long timeResponse = System.currentTimeMillis();
        HttpResult<Long> result = HttpResult.data(timeResponse);
        response(ctx, result);
        return result;
    }

    /**
     * Turns a message from the peer into a local record: the arrival time becomes its receive
     * time, the state is set to sendSuccess, and local=false marks it as the peer's, which also
     * keeps it out of the isOffered query. It is saved with pack.extra before the receive event
     * fires, so listeners find it already stored. The returned time is what sendMessage reports to
     * the sender.
     */
    private long onMessageArrived(MessagePack pack) {
        long nowTime = System.currentTimeMillis();
        SessionMessage message = pack.message;
        message.setNonSenseId(null);
        message.setTimeReceived(nowTime);
        message.setState(MessageState.sendSuccess);
        message.setLocal(false);
        MessageRepository.SessionMessageStore.save(message, pack.extra);
        ReceiveMessageEvent.notifyReceiveEvent(message);
        return nowTime;
    }

    @POST("/api/session/msg/send")
    private HttpResult<Long> sendMessage(ChannelHandlerContext ctx, FullHttpRequest req) {
        String sessionId = getSessionId();
        if (sessionId == null) {
            responseWithCode(ctx, HttpResponseStatus.BAD_REQUEST);
            return null;
        }
        String json = getDecodeResult(req);
        MessagePack pack = new Gson().fromJson(json, MessagePack.class);
        HttpResult<Long> result = new HttpResult<>();
        // An empty or unparseable body gets no error status: the reply is still written, with code
        // 1 and no data, and nothing is stored.
        if (pack == null) {
            result.setCode(1);
        } else {
            result.setData(onMessageArrived(pack));
        }
        response(ctx, result);
        return result;
    }

    /**
     * Whether this phone offered the location in one of its own messages of the session: the
     * content uri of an image or video (handler type 0), the path of a file or an app (type 1).
     */
    private static boolean isOffered(String sessionId, ResDescription res) {
        // Loads every message of this session flagged as local, so messages received from the peer
        // never count as an offer.
        List<SessionMessage> sent = MessageRepository.SessionMessageStore.database.daoSession
                .getSessionMessageDao().queryBuilder()
                .where(SessionMessageDao.Properties.SessionId.eq(sessionId),
                        SessionMessageDao.Properties.Local.eq(true))
                .list();
        for (SessionMessage message : sent) {
            String content = MessageRepository.SessionMessageStore.getContent(message);
            // A message without stored content cannot offer anything and is passed over.
            if (content == null) {
                continue;
            }
            // Matching is exact string equality, e.g. a type-1 request for /sdcard/a.txt matches
            // only a file message whose FileInfo path is that same string. Any other pairing, such
            // as type 0 against a file message, is skipped.
            if (res.getHandlerType() == 0 && message.getType() == MessageType.image) {
                for (ImageData media : new Gson().fromJson(content, ImageData[].class)) {
                    if (res.getLocation().equals(media.getContentUri().toString())) {
                        return true;
                    }
                }
            } else if (res.getHandlerType() == 1 && message.getType() == MessageType.file) {
                for (FileInfo file : new Gson().fromJson(content, FileInfo[].class)) {
                    if (res.getLocation().equals(file.getPath())) {
                        return true;
                    }
                }
            } else if (res.getHandlerType() == 1 && message.getType() == MessageType.apks) {
                for (AppInfo app : new Gson().fromJson(content, AppInfo[].class)) {
                    if (res.getLocation().equals(app.getSourceDir())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The checks run in order: session id, a parsable body with a location, then the offer check;
     * each failure ends with a bare status before anything is opened, so the location reaches the
     * content resolver or file system only after all three pass.
     */
    @POST("/api/session/download")
    private void downloadRes(ChannelHandlerContext ctx, FullHttpRequest req) {
        String sessionId = getSessionId();
        if (sessionId == null) {
            responseWithCode(ctx, HttpResponseStatus.BAD_REQUEST);
            return;
        }
        String json = getDecodeResult(req);
        ResDescription res = new Gson().fromJson(json, ResDescription.class);
        if (res == null || res.getLocation() == null) {
            responseWithCode(ctx, HttpResponseStatus.BAD_REQUEST);
            return;
        }
        if (!isOffered(sessionId, res)) {
            responseWithCode(ctx, HttpResponseStatus.FORBIDDEN);
            return;
        }
        InputStream inputStream = null;
        int byteLength = -1;
        try {
            // handler type 0: the location is a content uri
            if (res.getHandlerType() == 0) {
                Context context = ((TransferService.ServiceCallback) resCallback).service;
                inputStream = context.getContentResolver().openInputStream(Uri.parse(res.getLocation()));
            } else {
                inputStream = new FileInputStream(res.getLocation());
            }
            if (inputStream != null) {
                // Content-Length is taken from available(), the number of bytes readable without
                // blocking right after opening.
                byteLength = inputStream.available();
            }
        } catch (FileNotFoundException e) {
            Log.d(tag, new StringBuilder("can not found res : ").append(res.getLocation()).toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any failure to open leaves the stream null and ends with 404.
        if (inputStream == null) {
            responseWithCode(ctx, HttpResponseStatus.NOT_FOUND);
            return;
        }
        HttpMessage response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
        response.headers().set(HttpHeaderNames.CONTENT_LENGTH, byteLength);
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream;");
        response.headers().set(RtspHeaderNames.CONNECTION, HttpHeaderValues.KEEP_ALIVE);
        // The headers are only queued here; the flush of the next write sends them ahead of the
        // body.
        ctx.write(response);
        // ChunkedStream is consumed by Netty's ChunkedWriteHandler, which reads the stream piece
        // by piece as the channel becomes writable, so the pipeline needs one for this body to go
        // out.
        ChannelFuture sendFileFuture = ctx.writeAndFlush(
                new ChunkedStream(inputStream),
                ctx.newProgressivePromise());
        sendFileFuture.addListener(new ChannelProgressiveFutureListener() {
            @Override
            public void operationProgressed(ChannelProgressiveFuture channelProgressiveFuture, long progress, long total) {
            }

            @Override
            public void operationComplete(ChannelProgressiveFuture channelProgressiveFuture) {
                res.getLocation();
            }
        });
        // The empty last chunk ends the body and CLOSE shuts the channel once it is written, so
        // each download ends its connection.
        ChannelFuture lastContentFuture = ctx.writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT);
        lastContentFuture.addListeners(ChannelFutureListener.CLOSE);
    }
}
