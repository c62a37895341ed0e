package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

/**
 * Only sets the querying progress text. The disposable is not kept.
 */
public final class QueryingConsumer implements g.a.r.b {
    public final ActivityAuthorizeGuide activity;

    public QueryingConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        g.a.p.b disposable = (g.a.p.b) o;
        activity.viewModel.progressText.j("正在查询解锁信息\n请稍等");
    }
}
