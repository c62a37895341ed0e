/*
 * Binds one SmsData to a list row that shows address, body, time and a check button, and sets an
 * ItemClickListener on the whole row. The factory inflates the row layout and passes itself as the
 * listener. Both bind and the click handler cast that listener to ItemListener to reach the
 * fragment's view model, so the concrete factory must be of that type.
 */
package sms.list.vm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.ui.dialog.list.BaseViewHolder;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.sms.SmsData;

import sms.list.ui.SmsListFragment.ItemListener;

public class SmsViewHolder extends BaseViewHolder<SmsData> {

    public final SmsHolderListener listener;
    public final TextView addressView, bodyView, timeView;
    public final RadioButton checkButton;
    public SmsData sms;

    @Override
    public void bind(SmsData sms) {
        this.sms = sms;
        addressView.setText(sms.getAddress());
        bodyView.setText(sms.getBody());
        // Clearing the time first stops a recycled row from keeping the previous message's time
        // when this message has no date.
        timeView.setText(null);
        if (sms.getDate() != null) {
            timeView.setText(sms.getDate());
        }
        // The checked state is read from the view model's selectedIds, not stored in the holder,
        // so it stays correct when rows are recycled.
        boolean checked = ((ItemListener) listener).fragment.viewModel.selectedIds.contains(sms.getId());
        checkButton.setChecked(checked);
    }

    public SmsViewHolder(
            View itemView,
            final SmsHolderListener listener
    ) {
        super(itemView);
        this.listener = listener;
        addressView = itemView.findViewById(R.id.sms_address);
        bodyView = itemView.findViewById(R.id.sms_body);
        timeView = itemView.findViewById(R.id.sms_time);
        checkButton = itemView.findViewById(R.id.check_button);
        // The listener holds this holder and reads its current sms at tap time, so one listener
        // serves every message later bound to the row.
        itemView.setOnClickListener(new ItemClickListener(this, listener));
    }

    /**
     * Marker interface with no methods; code that uses it casts the implementer to ItemListener.
     */
    public interface SmsHolderListener {
    }

    /**
     * Abstract factory that is also the listener given to every holder it creates.
     */
    public static abstract class SmsViewHolderFactory implements ViewHolderFactory<SmsData>, SmsHolderListener {

        @Override
        public BaseViewHolder<SmsData> create(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms_view, parent, false);
            return new SmsViewHolder(view, this);
        }
    }
}
