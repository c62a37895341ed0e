package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

/**
 * Sets the progress text to "正在提交订单". The disposable is not kept.
 */
public final class SubmittingConsumer implements g.a.r.b {
    public final ActivityAuthorizeGuide activity;

    public SubmittingConsumer(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        g.a.p.b disposable = (g.a.p.b) o;
        activity.viewModel.progressText.j("正在提交订单");
    }
}
