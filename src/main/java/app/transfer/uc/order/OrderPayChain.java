/*
 * RxJava function that ignores its input and returns the stream from
 * FileSizeFormatter.fetchAuthInfo for this order and the activity's presenter.
 * OrderProgressHandler runs on subscribe. UnlockInfoErrorHandler runs on error before the error is
 * passed downstream.
 */
package app.transfer.uc.order;

import app.util.FileSizeFormatter;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;
import io.reactivex.functions.Function;

public final class OrderPayChain implements Function {
    public final OrderHistoryActivity activity;
    public final OrderPayInfo payInfo;

    public OrderPayChain(OrderHistoryActivity activity, OrderPayInfo payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final Object apply(Object o) {
        return FileSizeFormatter.fetchAuthInfo(payInfo, activity.presenter)
                .doOnSubscribe(new OrderProgressHandler(activity))
                .doOnError(new UnlockInfoErrorHandler(activity));
    }
}
