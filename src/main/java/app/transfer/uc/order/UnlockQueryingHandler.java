/*
 * Consumer that ignores its input and posts a two-line querying text to toastMessage. That is the
 * same LiveData the unlock-error and unfinished-order handlers set to null.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Consumer;

public final class UnlockQueryingHandler implements Consumer {
    public final OrderHistoryActivity activity;

    public UnlockQueryingHandler(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.toastMessage.postValue("正在查询解锁信息\n请稍等");
    }
}
