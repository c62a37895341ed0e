/*
 * Error handler for the authorization lookup that posts a failure message pointing the user to the
 * purchase records and clears progressText; the throwable's details are not shown.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import io.reactivex.functions.Consumer;

public final class QueryErrorConsumer implements Consumer {
    public final ActivityAuthorizeGuide activity;

    public QueryErrorConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        Throwable throwable = (Throwable) o;
        activity.viewModel.messageText.postValue("获取解锁信息失败\n可以在 我的->购买记录 查看");
        activity.viewModel.progressText.postValue(null);
    }
}
