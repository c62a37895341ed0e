package app.unlock.order;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

// 观察用户选择的认证类型，选择后显示订单页面
public final class AuthTypeObserver implements d.n.q {
    public final ActivityAuthorizeGuide guide;

    public AuthTypeObserver(ActivityAuthorizeGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void a(Object t) {
        // A null type means nothing is chosen yet, so no order page is shown.
        final AuthType type = (AuthType) t;
        if (type != null) {
            final d.l.b.r manager = guide.D();
            // 避免重复添加订单页面
            if (manager.H("order-dialog") == null) {
                final d.l.b.a transaction = new d.l.b.a(manager);
                // The tag must match the lookup above, or every new type would add another order
                // page.
                transaction.f(R.id.root_frame, new OrderPayFragment(), "order-dialog", 1);
                transaction.c();
            }
        }
    }
}
