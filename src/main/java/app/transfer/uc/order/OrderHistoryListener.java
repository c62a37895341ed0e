/*
 * Adapter factory tied to an OrderHistoryActivity. The row click listeners cast their listener to
 * this type to reach that activity.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

public class OrderHistoryListener extends OrderHistoryViewHolder.OrderHistoryAdapter {
    public final OrderHistoryActivity activity;

    public OrderHistoryListener(OrderHistoryActivity activity) {
        this.activity = activity;
    }
}
