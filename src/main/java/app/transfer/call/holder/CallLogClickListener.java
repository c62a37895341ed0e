package app.transfer.call.holder;

import android.view.View;

import java.util.Objects;

public final class CallLogClickListener implements android.view.View.OnClickListener {
    public final CallLogHolder holder;
    public final CallLogHolder.CallLogItemListener listener;

    public CallLogClickListener(CallLogHolder holder, CallLogHolder.CallLogItemListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * Clicks on a row with no bound call log item are ignored; holder.getAdapterPosition() only runs once bind()
     * has set callLogInfo.
     */
    @Override
    public void onClick(View v) {
        if (holder.callLogInfo != null) {
            holder.getAdapterPosition();
            Objects.requireNonNull(listener);
        }
    }
}
