/*
 * Shares the exported file to a WeChat chat. It grants the WeChat package read access to the URI,
 * then wraps the URI string in a file message titled with the export file name. It sends the
 * message through the app-wide WeChat API held in Configs.
 */
package sms.list.vm;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.login.wechat.WeChatApi;
import app.utils.config.Configs;

import com.quavetia.app.transfer.page.sms.select.ActivitySmsSelector;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public final class ShareToWxListener implements View.OnClickListener {

    public final ActivitySmsSelector selector;
    public final Uri uri;

    public ShareToWxListener(ActivitySmsSelector selector, Uri uri) {
        this.selector = selector;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        ActivitySmsSelector selector= this.selector;
        Uri uri = this.uri;
        WeChatApi wxApi = Configs.wxApi;
        String fileName = selector.viewModel.exportFileName;
        // Without this grant the WeChat app could not read the content URI held by this app.
        selector.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = uri.toString();
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = fileObject;
        message.title = fileName;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag includes the current time in milliseconds, so requests made in
        // different milliseconds carry different ids.
        req.transaction = "file." + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.api.sendReq(req);
    }
}
