/*
 * Posts the waiting text for the unlock query to progressText; the incoming value is ignored, so
 * it fits any Consumer slot such as doOnSubscribe.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

public final class QueryingConsumer implements Consumer {
    public final ActivityAuthorizeGuide activity;

    public QueryingConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.viewModel.progressText.postValue("正在查询解锁信息\n请稍等");
    }
}
