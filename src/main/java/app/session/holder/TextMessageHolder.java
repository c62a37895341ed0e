/*
 * Shows a plain text message whose text is the message's simple data; it keeps the base card
 * colour, so sent text is white on the primary colour and received text is a fixed dark colour on
 * white.
 */
package app.session.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;

public class TextMessageHolder extends BaseMessageHolder {

    public static final int NO_TYPE = 0;

    public TextView messageText;

    public TextMessageHolder(View holder) {
        super(holder);
        messageText = holder.findViewById(R.id.msg_item_text);
    }

    @Override
    public void bind(SessionMessage message, boolean showTime) {
        super.bind(message, showTime);
        messageText.setText(message.getSimpleData());
        // The text colour must contrast with the card colour that the base class chose from the
        // same getLocal flag.
        messageText.setTextColor(message.getLocal() ? Color.WHITE : 0xff121212);
    }
}
