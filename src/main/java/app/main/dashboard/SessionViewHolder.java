/*
 * Builds and fills one row of the dashboard session list. The nested adapter inflates the row
 * layout and creates a holder, passing itself as the click listener. The holder attaches a
 * SessionItemClickListener to the row. bind() stores the session and fills in the title, a
 * one-letter icon, the creation time and a card color computed from the title.
 */
package app.main.dashboard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.FileSizeFormatter;
import app.ui.dialog.list.BaseViewHolder;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.db.entity.Session;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SessionViewHolder extends BaseViewHolder {
    public interface OnSessionClickListener {
    }

    /**
     * One formatter shared by every holder; the fixed Locale.CHINA keeps the output independent of
     * the device locale.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
    public final TextView titleView, iconView, createTimeView;
    public final CardView cardLayout;

    /**
     * Null until bind() runs, or after a null item is bound; the click handler ignores taps while
     * it is null.
     */
    public Session session = null;

    /**
     * create() passes this adapter to each new holder as its click listener, so subclasses such as
     * DashboardSessionAdapter receive row taps.
     */
    public abstract static class SessionAdapter implements BaseViewHolder.ViewHolderFactory<Session>, OnSessionClickListener {
        @Override
        public BaseViewHolder create(ViewGroup parent, int viewType) {
            // attachToRoot is false, so the caller attaches the returned view rather than the
            // inflater.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session_list_home, parent, false);
            return new SessionViewHolder(item, this);
        }
    }

    public SessionViewHolder(View itemView, OnSessionClickListener onSessionClickListener) {
        super(itemView);
        cardLayout = itemView.findViewById(R.id.session_name_icon_layout);
        titleView = itemView.findViewById(R.id.session_title);
        iconView = itemView.findViewById(R.id.session_name_icon);
        createTimeView = itemView.findViewById(R.id.session_create_time);
        itemView.setOnClickListener(new SessionItemClickListener(this, onSessionClickListener));
    }

    /**
     * Drops the row's selected state, so it does not stay marked after the session page opens.
     */
    public void clearSelection() {
        itemView.setSelected(false);
    }

    @Override
    public void bind(Object data) {
        Session session = (Session) data;
        this.session = session;
        if (session != null) {
            // Joins brand, model and name with " · "; a null part is printed as the text "null".
            String title = String.format(Locale.CHINA, "%s · %s · %s", session.getRemoteDeviceBrand(), session.getRemoteDeviceModel(), session.getRemoteDeviceName());
            titleView.setText(title);

            // icon
            String iconText = null;
            // The icon prefers the first letter of the brand, falls back to the first letter of
            // the name, and otherwise uses "?": an empty brand with the name "pixel" gives "P".
            if (TextUtils.isEmpty(session.getRemoteDeviceBrand())) {
                if (!TextUtils.isEmpty(session.getRemoteDeviceName())) {
                    iconText = session.getRemoteDeviceName().substring(0, 1).toUpperCase();
                }
            } else {
                iconText = session.getRemoteDeviceBrand().substring(0, 1).toUpperCase();
            }
            if (iconText == null) {
                iconText = "?";
            }
            iconView.setText(iconText);


            // create time
            String createTimeStr = itemView.getResources().getString(R.string.tip_create_tip_format, TIME_FORMAT.format(new Date(session.getCreateTime())));
            createTimeView.setText(createTimeStr);

            // The color is computed from the whole title string, not from the icon letter.
            int color = FileSizeFormatter.nameColor(title);
            cardLayout.setCardBackgroundColor(color);
        }
    }
}
