/*
 * Timeout handler for the order query that posts a timeout message pointing the user to the
 * purchase records, then clears progressText with null; postValue allows calling it from a
 * background scheduler.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

public final class QueryTimeoutConsumer implements Consumer {
    public final ActivityAuthorizeGuide activity;

    public QueryTimeoutConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        Throwable throwable = (Throwable) o;
        activity.viewModel.messageText.postValue("查询超时\n可以在 我的->购买记录 查看");
        activity.viewModel.progressText.postValue(null);
    }
}
