/*
 * Row view holder for the call log list. The constructor looks up each child view once; bind then
 * fills them from a CallLogInfo: the name with the number as fallback, a saved marker when the
 * entry has a store URI, the call time, a lettered or placeholder avatar, and a type icon whose
 * colour also tints the name. The nested abstract factory inflates each row and passes itself to
 * the holder as its callback.
 */
package app.transfer.calllog.save;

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

public class CallLogViewHolder extends BaseViewHolder {

	public final TextView nameView;
	public final TextView numberView;
	public final TextView iconText;
	public final AppCompatImageView iconImage;
	public final TextView saveFlagView;
	public final AppCompatImageView typeIcon;
	public final TextView timeView;
	public final CardView iconLayout;
	/**
	 * Shared by all rows; bind passes getDate to new Date, which reads it as milliseconds since
	 * the epoch.
	 */
	public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
	public final CallLogHolderCallback callback;

	public CallLogViewHolder(View itemView,CallLogHolderCallback callback) {
		super(itemView);
		this.callback = callback;
		nameView = itemView.findViewById(R.id.call_log_name);
		numberView = itemView.findViewById(R.id.call_from);
		iconText = itemView.findViewById(R.id.call_log_icon);
		iconImage = itemView.findViewById(R.id.call_log_image_icon);
		saveFlagView = itemView.findViewById(R.id.save_flag);
		typeIcon = itemView.findViewById(R.id.call_log_type);
		timeView = itemView.findViewById(R.id.call_time);
		iconLayout = itemView.findViewById(R.id.call_log_icon_layout);
	}

	@Override
	public void bind(Object data) {

		CallLogInfo info = (CallLogInfo) data;
		/*已写入系统通话记录的条目带有存储地址*/
		boolean saved = !TextUtils.isEmpty(info.getStoreUri());
		var name = info.getName();
		nameView.setText(TextUtils.isEmpty(name) ? info.getNumber() : name);
		numberView.setText(info.getNumber());
		// INVISIBLE rather than GONE keeps the marker's space, so saved and unsaved rows stay
		// aligned.
		saveFlagView.setVisibility(saved ? View.VISIBLE : View.INVISIBLE);
		timeView.setText(DATE_FORMAT.format(new Date(info.getDate())));
		// No name gives a grey card with the placeholder image and no letter; otherwise the card
		// colour comes from the name and shows its first character.
		if (TextUtils.isEmpty(info.getName())) {
			iconText.setText("");
			iconImage.setVisibility(View.VISIBLE);
			iconLayout.setCardBackgroundColor(0xFFCACACA);
		} else {
			int argb = FileSizeFormatter.nameColor(info.getName());
			iconLayout.setCardBackgroundColor(argb);
			iconImage.setVisibility(View.GONE);
			// The isEmpty check above guarantees at least one character, so substring(0, 1) cannot
			// go out of range.
			iconText.setText(info.getName().substring(0, 1));
		}
		final int color;
		var type = info.getType();
		// Missed and rejected calls turn the name red; incoming, outgoing and any other type keep
		// dark text.
		switch (type) {
			case CallLog.Calls.INCOMING_TYPE:
				color = 0xFF1B1B1B;
				typeIcon.setImageResource(R.drawable.ic_phone_in);
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				color = 0xFF1B1B1B;
				typeIcon.setImageResource(R.drawable.ic_phone_out);
				break;
			case CallLog.Calls.MISSED_TYPE:
				color = 0xFFDC5555;
				typeIcon.setImageResource(R.drawable.ic_phone_miss);
				break;
			case CallLog.Calls.REJECTED_TYPE:
				color = 0xFFDC5555;
				typeIcon.setImageResource(R.drawable.ic_phone_refused);
				break;
			// Unknown types show no icon.
			default:
				color = 0xFF1B1B1B;
				// Holders are reused, so the drawable must be cleared or the previous row's icon
				// would stay.
				typeIcon.setImageDrawable(null);
				break;

		}
		nameView.setTextColor(color);
	}
	public static abstract class CallLogHolderFactory implements BaseViewHolder.ViewHolderFactory<CallLogInfo>,CallLogHolderCallback{

		@Override
		public BaseViewHolder create(ViewGroup parent, int viewType) {

			// The parent is passed only for layout parameters; with attachToRoot false the row is
			// not added to it here.
			var view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_call_log_list, parent, false);
			return new CallLogViewHolder(view,this);
		}
	}
	/**
	 * Declares no methods; the factory passes itself to each holder through this type.
	 */
	public interface CallLogHolderCallback{
	}
}
