/*
 * Receives each payment state for one order. It records the state on the order, saves the order
 * through the activity's orderStore, queues a list reload on the UI thread, then acts on the
 * state.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.enums.ClientPayState;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Consumer;

public class PayStateHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public final OrderPayInfo payInfo;

    public PayStateHandler(OrderHistoryActivity activity, OrderPayInfo payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void accept(Object o) {
        ClientPayState state = (ClientPayState) o;
        payInfo.setPayState(state);
        activity.orderStore.saveOrder(payInfo);
        activity.runOnUiThread(new RefreshRunnable(activity));
        // For payed, the order goes to OrderHistoryActivity.payOrder, the same call the check
        // button makes. Cancel clears the toast and shows a cancel tip. Paying and any other state
        // do nothing more.
        if (ClientPayState.payed.equals(state)) {
            OrderHistoryActivity.payOrder(activity, payInfo);
        } else if (ClientPayState.cancel.equals(state)) {
            activity.viewModel.toastMessage.postValue(null);
            activity.viewModel.tipMessage.postValue("取消支付");
        }
    }
}
