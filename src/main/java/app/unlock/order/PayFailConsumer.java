package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

// 支付错误
public class PayFailConsumer implements g.a.r.b {

    public final ActivityAuthorizeGuide guide;

    public PayFailConsumer(ActivityAuthorizeGuide guide) {
        this.guide = guide;
    }

    @Override
    public void accept(Object t) {
        // Any error from starting payment resets the progress text and shows a failure message.
        guide.viewModel.progressText.j(null);
        final String message = "支付失败";
        guide.viewModel.messageText.j(message);
    }
}
