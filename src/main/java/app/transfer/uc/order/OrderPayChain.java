package app.transfer.uc.order;

import app.format.FileSizeFormatter;
import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.uc.OrderHistoryActivity;

public final class OrderPayChain implements g.a.r.c_2 {
    public final OrderHistoryActivity activity;
    public final OrderPayInfo payInfo;

    public OrderPayChain(OrderHistoryActivity activity, OrderPayInfo payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final Object apply(Object o) {
        return FileSizeFormatter.createPayment(payInfo, activity.presenter)
                .f(new OrderProgressHandler(activity))
                .e(new UnlockInfoErrorHandler(activity));
    }
}
