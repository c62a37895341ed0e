/*
 * Error handler for loading the products: it ignores the throwable and posts a fixed message
 * asking the user to enter the unlock page again.
 */
package app.unlock.order;

import io.reactivex.functions.Consumer;

public final class UnlockErrorConsumer implements Consumer {
    public final UnlockViewModel viewModel;

    public UnlockErrorConsumer(UnlockViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object t) {
        final String message = "找不到解锁产品\n请重新进入解锁页面";
        viewModel.messageText.postValue(message);
    }
}
