/*
 * Holds the views of one call-log row and fills them from a CallLogInfo in bind. The constructor
 * looks each view up once and attaches a CallLogClickListener that shares this holder and its
 * selection listener; bind stores the record in info so the click handler can toggle it later.
 * Selection is not kept in the holder: bind reads it from the activity's view model every time, so
 * redrawing a row with notifyItemChanged shows a toggle. The nested BaseCallLogAdapter inflates
 * the row layout and passes itself as the listener.
 */
package app.calllog.select;

import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.call.CallLogInfo;

import app.ui.dialog.list.BaseViewHolder;
import app.util.FileSizeFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 单个通话记录视图持有者
public class CallLogViewHolder extends BaseViewHolder {

    /**
     * One static formatter serves every bind; SimpleDateFormat is not thread-safe, so it must only
     * be used from one thread.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);

    // 名称与号码视图
    public final TextView nameView;
    public final TextView numberView;
    // 选中标记
    public final AppCompatImageView selectFlag;
    // 时间日期
    public final TextView timeView;
    // 类型图标
    public final AppCompatImageView typeIcon;
    // icon相关
    public final TextView iconText;
    public final AppCompatImageView iconImage;
    public final CardView iconLayout;


    // 当前渲染的通话记录
    public CallLogInfo info;
    // 选择项变化监听器
    public final CallLogViewHolder.SelectionListener listener;

    public CallLogViewHolder(View itemView, SelectionListener selectionListener) {
        super(itemView);
        this.listener = selectionListener;

        // 名称与号码视图
        nameView = itemView.findViewById(R.id.call_log_name);
        numberView = itemView.findViewById(R.id.call_from);

        iconText = itemView.findViewById(R.id.call_log_icon);
        iconImage = itemView.findViewById(R.id.call_log_image_icon);
        selectFlag = itemView.findViewById(R.id.select_flag);
        typeIcon = itemView.findViewById(R.id.call_log_type);
        timeView = itemView.findViewById(R.id.call_time);
        iconLayout = itemView.findViewById(R.id.call_log_icon_layout);

        // 设置条目选择事件
        itemView.setOnClickListener(new CallLogClickListener(this, selectionListener));
    }

    @Override
    public void bind(Object o) {
        // The listener is cast to SelectCallLogAdapter to reach the view model; the contains check
        // uses CallLogInfo equality, the same one the selected set uses.
        final CallLogInfo info = (CallLogInfo) o;
        // 缓存
        this.info = info;

        // 判断选中项目是否包含当前条目
        final boolean isSelected = ((SelectCallLogAdapter) listener).activity.viewModel.getSelectedLogs().contains(info);

        // 设置姓名，如果姓名为空则显示号码
        final String name = info.getName();
        // A null or empty name falls back to the number, e.g. no name and number 12345 shows 12345
        // in both text views.
        nameView.setText(TextUtils.isEmpty(name) ? info.getNumber() : name);
        // 设置号码
        numberView.setText(info.getNumber());

        // 设置是否选择
        selectFlag.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        // 填充时间
        timeView.setText(DATE_FORMAT.format(new Date(info.getDate())));
        // Both branches set the text, image visibility and card colour, so a recycled holder keeps
        // nothing from its previous row; named entries get a colour from
        // FileSizeFormatter.nameColor keyed by the name.
        if (TextUtils.isEmpty(info.getName())) {
            iconText.setText("");
            iconImage.setVisibility(View.VISIBLE);
            iconLayout.setCardBackgroundColor(0xffcacaca);
        } else {
            iconLayout.setCardBackgroundColor(FileSizeFormatter.nameColor(info.getName()));
            iconImage.setVisibility(View.GONE);
            // The name is non-empty here, so substring(0, 1) takes its first char, e.g. "abc"
            // gives "a".
            iconText.setText(info.getName().substring(0, 1));
        }

        // 名称颜色
        final int textColor;
        // Missed and rejected calls share a name colour distinct from incoming and outgoing; any
        // other type clears the icon so a recycled row keeps no old one.
        switch (info.getType()) {
            case CallLog.Calls.INCOMING_TYPE:
                textColor = 0xff1b1b1b;
                typeIcon.setImageResource(R.drawable.ic_phone_in);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                textColor = 0xff1b1b1b;
                typeIcon.setImageResource(R.drawable.ic_phone_out);
                break;
            case CallLog.Calls.MISSED_TYPE:
                textColor = 0xffdc5555;
                typeIcon.setImageResource(R.drawable.ic_phone_miss);
                break;
            case CallLog.Calls.REJECTED_TYPE:
                textColor = 0xffdc5555;
                typeIcon.setImageResource(R.drawable.ic_phone_refused);
                break;
            default:
                textColor = 0xff1b1b1b;
                typeIcon.setImageDrawable(null);
                break;
        }
        nameView.setTextColor(textColor);
    }

    // 列表条目选择变化监听器
    public interface SelectionListener {
    }

    // 基础适配器定义
    public abstract static class BaseCallLogAdapter implements BaseViewHolder.ViewHolderFactory<CallLogInfo>, CallLogViewHolder.SelectionListener {
        @Override
        public BaseViewHolder create(ViewGroup parent, int viewType) {
            // attachToRoot is false: parent supplies the layout params but the row is not added to
            // it here.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_call_log_list, parent, false);
            return new CallLogViewHolder(itemView, this);
        }
    }


}
