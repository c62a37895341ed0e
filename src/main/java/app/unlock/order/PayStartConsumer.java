/*
 * Starts payment for the OrderPayInfo it receives. On subscription PayingConsumer marks the order
 * as in progress and saves it; the resulting pay state goes to PayStateConsumer and any error to
 * PayFailConsumer.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.util.FileSizeFormatter;
import io.reactivex.functions.Consumer;

// 发起支付
public class PayStartConsumer implements Consumer {
    public final ActivityAuthorizeGuide guide;

    public PayStartConsumer(ActivityAuthorizeGuide guide) {
        this.guide = guide;
    }

    @Override
    public void accept(Object t) {
        final OrderPayInfo info = (OrderPayInfo) t;
        FileSizeFormatter.startPay(guide, info)
                .doOnSubscribe(new PayingConsumer(guide, info))
                .subscribe(new PayStateConsumer(guide, info), new PayFailConsumer(guide));
    }
}
