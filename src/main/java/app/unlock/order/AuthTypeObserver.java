/*
 * Reacts to a chosen AuthType by adding an OrderPayFragment into root_frame under the tag
 * "order-dialog". A null value does nothing.
 */
package app.unlock.order;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.AuthType;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;

// 观察用户选择的认证类型，选择后显示订单页面
public final class AuthTypeObserver implements Observer {
    public final ActivityAuthorizeGuide guide;

    public AuthTypeObserver(ActivityAuthorizeGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onChanged(Object t) {
        final AuthType type = (AuthType) t;
        if (type != null) {
            final FragmentManager manager = guide.getSupportFragmentManager();
            // 避免重复添加订单页面
            if (manager.findFragmentByTag("order-dialog") == null) {
                final FragmentTransaction transaction = manager.beginTransaction();
                transaction.add(R.id.root_frame, new OrderPayFragment(), "order-dialog");
                // commit is asynchronous; the fragment is added once the transaction runs on the
                // main thread.
                transaction.commit();
            }
        }
    }
}
