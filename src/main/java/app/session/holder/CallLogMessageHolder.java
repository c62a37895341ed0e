/*
 * Renders a call-log message card and opens the matching screen when it is tapped. bind lets the
 * base class lay out the card, then forces a white background, stores the message for the click
 * handler, and shows the record count from the JSON CallLogSummary in the message's simple data.
 * Tapping a sent message opens ActivityCallLogPreview, and tapping a received one opens
 * ActivitySaveCallLog. Both screens get the message id as a long under the extra key messageId.
 */
package app.session.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.CallLogSummary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;
import com.quavetia.app.transfer.page.call.view.ActivityCallLogPreview;

import com.google.gson.Gson;

import java.util.Locale;

public class CallLogMessageHolder extends BaseMessageHolder {

    public static final int NO_TYPE = 0;

    public final TextView tipBottom;
    public final TextView tipInfoCalls;

    public CallLogMessageHolder(View itemView) {
        super(itemView);
        tipBottom = itemView.findViewById(R.id.msg_tip_bottom);
        tipInfoCalls = itemView.findViewById(R.id.tip_info_call_logs);

        // The listener is set once per holder but reads the message field at tap time, so it
        // follows whatever message the recycled holder was last bound to.
        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionMessage msg = message;
                // Ignores taps before the first bind and taps on messages whose type is not
                // callLog.
                if (msg == null || !MessageType.callLog.equals(msg.getType())) return;
                if (msg.getLocal()) {
                    // Uses the context of the row view captured in the constructor, not that of
                    // the clicked view.
                    Context context = itemView.getContext();
                    long msgId = msg.getNonSenseId();
                    Intent intent = new Intent(context, ActivityCallLogPreview.class);
                    intent.putExtra("messageId", msgId);
                    context.startActivity(intent);
                } else {
                    Context context = itemView.getContext();
                    long msgId = msg.getNonSenseId();
                    Intent intent = new Intent(context, ActivitySaveCallLog.class);
                    intent.putExtra("messageId", msgId);
                    context.startActivity(intent);
                }
            }
        });
    }

    public SessionMessage message;

    @Override
    public void bind(SessionMessage message, boolean showTime) {
        super.bind(message, showTime);
        // Overrides the primary colour that the base class gives local messages, so every call-log
        // card is white.
        msgContainer.setCardBackgroundColor(Color.WHITE);
        this.message = message;
        tipBottom.setText(message.getLocal() ? "已发送，点击查看" : "点击查看 / 导入");
        CallLogSummary summary = new Gson().fromJson(message.getSimpleData(), CallLogSummary.class);

        // A summary with a count of 12, for example, shows "12 通话记录".
        tipInfoCalls.setText(String.format(Locale.CHINA, "%d 通话记录", summary.getCount()));
    }
}
