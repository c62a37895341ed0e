/*
 * Serves the package file at the path given when the handler was made, to a client fetching it
 * with GET. The file is read in 128 KiB blocks and each block is written as its own HTTP content
 * piece, followed by the empty last piece, after which the connection is closed. A finished send
 * is logged with its byte total and recorded as an analytics event.
 */
package com.quavetia.app.transfer.busyness.transfer.servlet;

import android.util.Log;

import app.server2.ClientConnection;
import app.net.storage.AppConfig;
import com.umeng.analytics.MobclickAgent;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultHttpContent;
import io.netty.handler.codec.http.DefaultHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMessage;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.LastHttpContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.http.GET;

public class ServletShareApk extends ClientConnection {

    private final String sourceDir;
    private static final String tag = "ServletShareApk";

    public ServletShareApk(String remoteIp, String sourceDir) {
        super(remoteIp);
        this.sourceDir = sourceDir;
    }

    @GET("/share/self/archive")
    private void shareApk(ChannelHandlerContext ctx, FullHttpRequest req) {
        // A missing file is logged and answered with 404 before any header is written.
        File apkFile = new File(sourceDir);
        InputStream inputStream = null;
        Log.d(tag, new StringBuilder("apk path: ").append(sourceDir).toString());
        try {
            inputStream = new FileInputStream(apkFile);
        } catch (FileNotFoundException e) {
            Log.d(tag, new StringBuilder("can not found res : ")
                    .append(apkFile.getAbsolutePath()).toString());
        }
        if (inputStream == null) {
            responseWithCode(ctx, HttpResponseStatus.NOT_FOUND);
            return;
        }
        try {
            HttpMessage response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
            // Content-Length comes from available() on the freshly opened file, and the download
            // name is fixed, whatever the file at sourceDir is called.
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, inputStream.available());
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream; charset=UTF-8");
            response.headers().add(HttpHeaderNames.CONTENT_DISPOSITION, String.format("attachment; filename=\"%s\"", "wifi_hjzs.apk"));
            ctx.writeAndFlush(response);
            byte[] buffer = new byte[1024 * 128];
            int count;
            int adder = 0;
            // read returns -1 at end of file and cannot return 0, since the buffer is never empty.
            // E.g. a 300 KiB file gives blocks of 128, 128 and 44 KiB, and adder ends at 307200.
            while ((count = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                adder += count;
                // Each block is copied into an exact-size array because wrappedBuffer does not
                // copy, and the write may still be pending when the next read refills buffer.
                byte[] newBuffer = new byte[count];
                System.arraycopy(buffer, 0, newBuffer, 0, count);
                ctx.writeAndFlush(new DefaultHttpContent(Unpooled.wrappedBuffer(newBuffer)));
            }
            ChannelFuture lastContentFuture = ctx.writeAndFlush(LastHttpContent.EMPTY_LAST_CONTENT);
            lastContentFuture.addListeners(ChannelFutureListener.CLOSE);
            Log.d(tag, "response total count:" + adder);
            MobclickAgent.onEvent(AppConfig.application, "share-self");
        } catch (FileNotFoundException e) {
            Log.d(tag, "file not fount: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // inputStream is non-null here, since a null stream returned earlier; closing it
            // leaves pending writes intact, as they hold copied bytes.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
