/*
 * Payment error handler: it clears the progress text and posts a failure message; postValue lets
 * it run from any thread, and the throwable itself is not used.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

// 支付错误
public class PayFailConsumer implements Consumer {

    public final ActivityAuthorizeGuide guide;

    public PayFailConsumer(ActivityAuthorizeGuide guide) {
        this.guide = guide;
    }

    @Override
    public void accept(Object t) {
        guide.viewModel.progressText.postValue(null);
        final String message = "支付失败";
        guide.viewModel.messageText.postValue(message);
    }
}
