/*
 * Handles a tap on an order row's check-state button. It reads the order last bound to the row
 * holder and passes it, with the owning activity, to OrderHistoryActivity.payOrder.
 */
package app.transfer.uc.order;

import android.view.View;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

public final class CheckOrderClickListener implements View.OnClickListener {
    public final OrderHistoryViewHolder holder;
    public final OrderHistoryViewHolder.OrderActionListener listener;

    public CheckOrderClickListener(OrderHistoryViewHolder holder, OrderHistoryViewHolder.OrderActionListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        OrderPayInfo payInfo = holder.payInfo;
        // Nothing happens until bind has stored an order in the holder.
        if (payInfo != null) {
            // The cast requires the listener to be an OrderHistoryListener; any other
            // OrderActionListener throws ClassCastException here.
            OrderHistoryActivity.payOrder(((OrderHistoryListener) listener).activity, payInfo);
        }
    }
}
