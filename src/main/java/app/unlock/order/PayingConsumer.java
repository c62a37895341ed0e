/*
 * Runs when the payment chain is subscribed: it posts a progress text, stamps the order's start
 * time and saves the order through payManager, so the order is recorded before any result arrives.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

// 支付开始
public class PayingConsumer implements Consumer {

    public final ActivityAuthorizeGuide guide;
    public final OrderPayInfo info;

    public PayingConsumer(ActivityAuthorizeGuide guide, OrderPayInfo info) {
        this.guide = guide;
        this.info = info;
    }

    @Override
    public void accept(Object t) {
        final String message = "支付中";
        guide.viewModel.progressText.postValue(message);
        // StartTimeComparator sorts orders by this start time, newest first.
        info.setStartTime(System.currentTimeMillis());
        guide.payManager.saveOrder(info);
    }
}
