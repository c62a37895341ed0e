/*
 * Mirrors a user product LiveData into vAuthLayoutUser. A non-null product is bound into the
 * layout and the layout is shown, while null hides it with GONE.
 */
package app.unlock.order;

import android.view.View;

import com.quavetia.app.base.bo.product.AppProduct;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import androidx.lifecycle.Observer;

public final class UserProductObserver implements Observer {
    public final ActivityAuthorizeGuide activity;

    public UserProductObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        AppProduct product = (AppProduct) o;
        if (product != null) {
            activity.bindProductView(activity.vAuthLayoutUser, product);
        }
        activity.vAuthLayoutUser.setVisibility(product == null ? View.GONE : View.VISIBLE);
    }
}
