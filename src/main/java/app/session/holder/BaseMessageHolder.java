/*
 * Base view holder for every chat message row: it looks up the shared chrome (card, user badges,
 * time and failed-send marker) and positions it according to who sent the message.
 * inflateContainer builds a row by nesting a type-specific layout inside the common container.
 * Subclasses call bind through super before filling their own views. Local messages align to the
 * end on the primary colour and remote ones to the start on white, while a null message turns the
 * row into a centred, full-width placeholder.
 */
package app.session.holder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.enums.MessageState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseMessageHolder extends RecyclerView.ViewHolder {

    /**
     * Static and shared by all holders; it renders 24-hour times such as 14:05:09.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    public final CardView msgContainer;
    public final CardView localUserLayout;
    public final CardView remoteUserLayout;
    public final TextView messageTime;
    public final TextView remoteUserTitle;
    public final TextView localMessageState;

    public final int primaryColor;
    public final int defaultBackground;

    public BaseMessageHolder(View holder) {
        super(holder);
        msgContainer = holder.findViewById(R.id.msg_container);
        messageTime = holder.findViewById(R.id.message_time);

        localUserLayout = holder.findViewById(R.id.local_user_layout);
        TextView localUserTitle = holder.findViewById(R.id.local_user_title);
        ImageView localUserIcon = holder.findViewById(R.id.local_user_icon);

        remoteUserLayout = holder.findViewById(R.id.remote_user_layout);
        remoteUserTitle = holder.findViewById(R.id.remote_user_title);
        ImageView remoteUserIcon = holder.findViewById(R.id.remote_user_icon);

        localMessageState = holder.findViewById(R.id.local_message_state);

        // Resolved once per holder, so bind only reuses the stored int.
        primaryColor = holder.getResources().getColor(R.color.colorPrimary);
        defaultBackground = Color.WHITE;
    }

    public static View inflateContainer(ViewGroup parent, int resId) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.msg_item_common_container, parent, false);
        // The type-specific layout is attached inside msg_container, so findViewById on the
        // returned root reaches both the shared views and the subclass's views.
        inflater.inflate(resId, root.findViewById(R.id.msg_container), true);
        return root;
    }

    public void bind(SessionMessage message, boolean showTime) {
        FrameLayout.LayoutParams layoutParams;
        if (message == null) {
            // No message: centred full-width card without user badges or time
            layoutParams = (FrameLayout.LayoutParams) msgContainer.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            msgContainer.setLayoutParams(layoutParams);

            // The casts require the card's parent to be a FrameLayout and the card, itself a
            // FrameLayout subclass, to hold the inflated content as child 0.
            View view = msgContainer.getChildAt(0);
            layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);

            localUserLayout.setVisibility(View.GONE);
            remoteUserLayout.setVisibility(View.GONE);

            msgContainer.setCardBackgroundColor(defaultBackground);

            // State and time are made INVISIBLE rather than GONE here, so they still take up their
            // space in the placeholder row.
            localMessageState.setVisibility(View.INVISIBLE);
            messageTime.setVisibility(View.INVISIBLE);
            messageTime.setText("");
            return;
        }
        boolean local = message.getLocal();

        layoutParams = (FrameLayout.LayoutParams) msgContainer.getLayoutParams();
        layoutParams.gravity = local ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL;
        // Sized to its content again after a placeholder made it full width.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContainer.setLayoutParams(layoutParams);

        View view = msgContainer.getChildAt(0);
        layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);

        // INVISIBLE rather than GONE keeps the opposite side's badge space reserved.
        localUserLayout.setVisibility(local ? View.VISIBLE : View.INVISIBLE);
        remoteUserLayout.setVisibility(local ? View.INVISIBLE : View.VISIBLE);
        msgContainer.setCardBackgroundColor(local ? primaryColor : defaultBackground);

        // The failed-send marker shows only for local messages whose state is sendFail; calling
        // equals on the constant tolerates a null state.
        if (local && MessageState.sendFail.equals(message.getState())) {
            localMessageState.setVisibility(View.VISIBLE);
        } else {
            localMessageState.setVisibility(View.GONE);
        }
        // GONE here, unlike in the placeholder branch, so a row without a time collapses that
        // line.
        messageTime.setVisibility(showTime ? View.VISIBLE : View.GONE);

        if (showTime) {
            // Sent messages use their first send time and received ones their arrival time; Date
            // reads either value as epoch milliseconds.
            long stamp = message.getLocal() ? message.getTimeFirstSend() : message.getTimeReceived();
            Date date = new Date(stamp);
            String format = TIME_FORMAT.format(date);
            messageTime.setText(format);
        }
    }
}
