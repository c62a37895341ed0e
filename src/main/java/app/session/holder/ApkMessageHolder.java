/*
 * Renders an app-package message card and opens the matching screen when it is tapped. bind lets
 * the base class lay out the card, then forces a white background, stores the message for the
 * click handler, and fills the tip and the summary from the JSON AppSummary in the message's
 * simple data. Tapping a sent message opens ActivityViewApp, and tapping a received one opens
 * ActivityInstallAppList. Both screens get the message id as a long under the extra key messageId.
 */
package app.session.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.AppSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;
import com.quavetia.app.transfer.page.app.view.ActivityViewApp;

import app.util.FileSizeFormatter;

import com.google.gson.Gson;

import java.util.Locale;

public class ApkMessageHolder extends BaseMessageHolder {

    public static final int NO_TYPE = 0;

    public final TextView tipBottom;
    public final TextView tipInfoVideo;

    public ApkMessageHolder(View holder) {
        super(holder);
        tipBottom = holder.findViewById(R.id.msg_tip_bottom);
        tipInfoVideo = holder.findViewById(R.id.tip_info_video);
        // The listener is set once per holder but reads the message field at tap time, so a
        // recycled holder acts on whatever message it was last bound to.
        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionMessage msg = message;
                // Ignores taps before the first bind and taps on messages whose type is not apks.
                if (msg == null || !MessageType.apks.equals(msg.getType())) return;
                boolean local = msg.getLocal();
                Context context = v.getContext();
                Long messageId = msg.getNonSenseId();
                if (local) {
                    // Unboxing gives putExtra a primitive long; a null id would throw at this
                    // point.
                    long id = messageId;
                    Intent intent = new Intent(context, ActivityViewApp.class);
                    intent.putExtra("messageId", id);
                    context.startActivity(intent);
                } else {
                    long id = messageId;
                    Intent intent = new Intent(context, ActivityInstallAppList.class);
                    intent.putExtra("messageId", id);
                    context.startActivity(intent);
                }
            }
        });
    }

    public SessionMessage message;

    @Override
    public void bind(SessionMessage message, boolean showTime) {
        super.bind(message, showTime);
        // Overrides the primary colour that the base class gives local messages, so sent and
        // received cards are both white.
        msgContainer.setCardBackgroundColor(Color.WHITE);
        this.message = message;
        tipBottom.setText(message.getLocal() ? "已发送，点击查看" : "点击查看 / 导入");
        AppSummary summary = new Gson().fromJson(message.getSimpleData(), AppSummary.class);
        // With a count of 3, for example, the text reads "3 应用，" followed by the byte total
        // formatted by FileSizeFormatter.
        tipInfoVideo.setText(String.format(Locale.CHINA, "%d 应用，%s", summary.getCount(),
                FileSizeFormatter.formatSize(summary.getSizeInByte())));
    }
}
