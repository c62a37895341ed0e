/*
 * Any change to the observed String, null included, makes the activity rebuild its authorization
 * layouts through refreshAuthLayouts; the new text is not passed on.
 */
package app.unlock.order;

import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;
import androidx.lifecycle.Observer;

public final class AuthTipObserver implements Observer {
    public final ActivityAuthorizeGuide activity;

    public AuthTipObserver(ActivityAuthorizeGuide activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        String s = (String) o;
        activity.refreshAuthLayouts();
    }
}
