/*
 * Renders a contact-batch message card and opens the contact import screen when it is tapped,
 * whichever side sent the message. bind lets the base class lay out the card, then forces a white
 * background, stores the message for the click handler, and shows the count from the JSON
 * ContactSumary that SessionSendTask writes into the message's simple data.
 */
package app.session.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.db.extra.ContactSumary;
import com.quavetia.app.transfer.enums.MessageType;
import com.quavetia.app.transfer.page.contact.input.ActivityContactImport;

import com.google.gson.Gson;

import java.util.Locale;

public class ContactMessageHolder extends BaseMessageHolder {

    public static final int NO_TYPE = 0;

    public final TextView tipContactTip;
    public final TextView contactTitle;

    public ContactMessageHolder(View holder) {
        super(holder);
        tipContactTip = holder.findViewById(R.id.msg_contact_tip);
        contactTitle = holder.findViewById(R.id.msg_contact_title);

        // The listener is set once per holder but reads the message field at tap time, so it
        // follows whatever message the recycled holder was last bound to.
        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionMessage msg = message;
                // Ignores taps before the first bind and taps on messages whose type is not
                // contact.
                if (msg == null || !MessageType.contact.equals(msg.getType())) return;
                Context context = holder.getContext();
                // Kept boxed, so putExtra resolves to its Serializable overload: the screen
                // receives a Long object under msg_id, not the long under messageId that the other
                // holders use.
                Long msgId = msg.getNonSenseId();
                Intent intent = new Intent(context, ActivityContactImport.class);
                intent.putExtra("msg_id", msgId);
                context.startActivity(intent);
            }
        });
    }

    public SessionMessage message;

    @Override
    public void bind(SessionMessage message, boolean showTime) {
        super.bind(message, showTime);
        // Overrides the primary colour that the base class gives local messages, so every contact
        // card is white.
        msgContainer.setCardBackgroundColor(Color.WHITE);
        this.message = message;
        String localTip = "已发送，点击查看";
        String tip = message.getLocal() ? localTip : "点击查看 / 导入";
        tipContactTip.setText(tip);
        ContactSumary data = new Gson().fromJson(message.getSimpleData(), ContactSumary.class);
        // A count of 5, for example, shows "5条联系人"; a batch sent from an empty list shows 0.
        String format = String.format(Locale.CHINA, "%d条联系人", data.count);
        contactTitle.setText(format);
    }
}
