/*
 * Error handler for order submission that clears progressText and then posts a failure message to
 * messageText.
 */
package app.unlock.order;

import android.text.TextUtils;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

public final class SubmitErrorConsumer implements Consumer {
    public final ActivityAuthorizeGuide activity;

    public SubmitErrorConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        final Throwable throwable = (Throwable) o;
        String message = throwable.getMessage();
        String tipMsg;
        // TextUtils.isEmpty covers both null and empty messages; otherwise the message is put on a
        // second line after the fixed failure text.
        if (TextUtils.isEmpty(message)) {
            tipMsg = "提交订单失败";
        } else {
            tipMsg = "提交订单失败\n" + message;
        }
        activity.viewModel.progressText.postValue(null);
        activity.viewModel.messageText.postValue(tipMsg);
    }
}
