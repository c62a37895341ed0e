/*
 * Posts the submitting-order text to progressText; as the doOnSubscribe step it appears as soon as
 * the purchase request is subscribed.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

public final class SubmittingConsumer implements Consumer {
    public final ActivityAuthorizeGuide activity;

    public SubmittingConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.progressText.postValue("正在提交订单");
    }
}
