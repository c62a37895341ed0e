package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

/**
 * Rebuilds the auth layouts on every change. The string value itself is ignored.
 */
public final class AuthTipObserver implements d.n.q {
    public final ActivityAuthorizeGuide activity;

    public AuthTipObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        String s = (String) o;
        activity.refreshAuthLayouts();
    }
}
