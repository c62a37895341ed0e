/*
 * Error hook that OrderPayChain attaches to the unlock-info fetch. It posts a two-line retry tip
 * to tipMessage and then posts null to toastMessage.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Consumer;

public final class UnlockInfoErrorHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public UnlockInfoErrorHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.tipMessage.postValue("获取解锁信息失败\n请重试");
        activity.viewModel.toastMessage.postValue(null);
    }
}
