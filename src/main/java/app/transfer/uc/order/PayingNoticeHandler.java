/*
 * Subscribe hook for the payment stream. It posts a paying text to the activity's toastMessage,
 * which PayFailureHandler or PayStateHandler's cancel branch later set to null.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Consumer;

public final class PayingNoticeHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public PayingNoticeHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.toastMessage.postValue("支付中");
    }
}
