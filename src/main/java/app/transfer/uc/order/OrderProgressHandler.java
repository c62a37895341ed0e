package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

import io.reactivex.functions.Consumer;

/**
 * Posts a fixed two-line waiting message to the order screen's toastMessage for each value it
 * receives, and ignores the value. A non-null string is what OrderTipObserver shows in a tip
 * dialog.
 */
public final class OrderProgressHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public OrderProgressHandler(final OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.toastMessage.postValue("正在获取解锁信息\n请稍等");
    }
}
