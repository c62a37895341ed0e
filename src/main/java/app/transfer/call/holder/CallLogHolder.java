/*
 * Binds one call log entry to a list row. The nested factory inflates the row layout and builds
 * the holder. The constructor looks up the row's views once and installs a click listener. bind()
 * fills the views from a CallLogInfo each time the row is reused. The bound entry is kept in
 * callLogInfo so the click listener can tell a bound row from an empty one. The row shows the
 * name, or the number when the name is empty, a letter badge or a placeholder image, the formatted
 * call time, and an icon and name color chosen by call type.
 */
package app.transfer.call.holder;

import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.ui.dialog.list.BaseViewHolder;
import app.util.FileSizeFormatter;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CallLogHolder extends BaseViewHolder {

    /**
     * Shared by every row. It formats the call time as year.month.day followed by 24-hour
     * hours:minutes:seconds, with Locale.CHINA fixing the formatting rules.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);

    public interface CallLogItemListener {
    }

    /**
     * The factory is both ViewHolderFactory and CallLogItemListener, so it hands itself to each
     * holder it builds and every row reports to the same listener.
     */
    public static abstract class CallLogViewHolderFactory
            implements ViewHolderFactory<CallLogInfo>, CallLogItemListener {

        @Override
        public BaseViewHolder create(ViewGroup group, int viewType) {
            // attachToRoot is false so that the recycler, not the inflater, adds the row to its
            // parent.
            final View v = LayoutInflater.from(group.getContext())
                    .inflate(R.layout.item_select_call_log_list, group, false);
            return new CallLogHolder(v, this);
        }
    }

    /**
     * Set by bind() and read by CallLogClickListener; it stays null until the first bind.
     */
    public CallLogInfo callLogInfo;

    public final TextView nameView;
    public final TextView numberView;
    public final TextView timeView;
    public final TextView iconText;
    public final CardView iconLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView selectFlag;
    public final AppCompatImageView typeIcon;
    public final CallLogItemListener listener;

    public CallLogHolder(View itemView, CallLogItemListener listener) {
        super(itemView);
        this.listener = listener;
        this.nameView = itemView.findViewById(R.id.call_log_name);
        this.numberView = itemView.findViewById(R.id.call_from);
        this.iconText = itemView.findViewById(R.id.call_log_icon);
        this.iconImage = itemView.findViewById(R.id.call_log_image_icon);
        this.selectFlag = itemView.findViewById(R.id.select_flag);
        this.typeIcon =  itemView.findViewById(R.id.call_log_type);
        this.timeView = itemView.findViewById(R.id.call_time);
        this.iconLayout =  itemView.findViewById(R.id.call_log_icon_layout);
        itemView.setOnClickListener(new CallLogClickListener(this, listener));
    }

    /**
     * The item must be a CallLogInfo, or the cast throws ClassCastException. A null listener
     * throws NullPointerException here, after callLogInfo has already been set.
     */
    @Override
    public void bind(Object item) {
        CallLogInfo info = (CallLogInfo) item;
        this.callLogInfo = info;
        Objects.requireNonNull(listener);
        String name = info.getName();
        nameView.setText(TextUtils.isEmpty(name) ? info.getNumber() : name);
        numberView.setText(info.getNumber());
        selectFlag.setVisibility(View.INVISIBLE);
        timeView.setText(DATE_FORMAT.format(new Date(info.getDate())));

        // With no name, the badge text is cleared and a placeholder image is shown on a fixed
        // color. With a name, the badge shows the name's first character on a color that
        // FileSizeFormatter.nameColor derives from the name; the isEmpty check guarantees
        // substring(0, 1) has a character to take.
        if (TextUtils.isEmpty(info.getName())) {
            iconText.setText("");
            iconImage.setVisibility(View.VISIBLE);
            iconLayout.setCardBackgroundColor(0xFFCACACA);
        } else {
            iconLayout.setCardBackgroundColor(FileSizeFormatter.nameColor(info.getName()));
            iconImage.setVisibility(View.GONE);
            iconText.setText(info.getName().substring(0, 1));
        }

        // missed and refused calls show the name in red
        int nameColor = 0xFF1B1B1B;
        // Only the four listed types set an icon. Any other type leaves typeIcon unchanged, and
        // the name keeps the default color.
        switch (info.getType()) {
            case CallLog.Calls.INCOMING_TYPE:
                this.typeIcon.setImageResource(R.drawable.ic_phone_in);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                this.typeIcon.setImageResource(R.drawable.ic_phone_out);
                break;
            case CallLog.Calls.MISSED_TYPE:
                this.typeIcon.setImageResource(R.drawable.ic_phone_miss);
                nameColor = 0xFFDC5555;
                break;
            case CallLog.Calls.REJECTED_TYPE:
                this.typeIcon.setImageResource(R.drawable.ic_phone_refused);
                nameColor = 0xFFDC5555;
                break;
        }
        nameView.setTextColor(nameColor);
    }
}
