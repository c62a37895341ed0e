package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.util.FileSizeFormatter;

// 发起支付
public class PayStartConsumer implements g.a.r.b {
    public final ActivityAuthorizeGuide guide;

    public PayStartConsumer(ActivityAuthorizeGuide guide) {
        this.guide = guide;
    }

    @Override
    public void accept(Object t) {
        final OrderPayInfo info = (OrderPayInfo) t;
        // Starting records the order as paying, then handles the returned state. Any start error
        // shows a payment failure.
        FileSizeFormatter.startPay(guide, info)
                .f(new PayingConsumer(guide, info))
                .l(new PayStateConsumer(guide, info), new PayFailConsumer(guide));
    }
}
