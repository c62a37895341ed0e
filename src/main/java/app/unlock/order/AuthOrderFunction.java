/*
 * RxJava mapping step that, for the incoming Boolean, starts the authorization lookup for the
 * captured order through FileSizeFormatter.fetchAuthInfo and the activity's authManager. It shows
 * the lookup progress text on subscribe and, on error, posts the query failure message.
 */
package app.unlock.order;

import com.quavetia.app.transfer.bo.OrderPayInfo;
import com.quavetia.app.transfer.page.auth.ActivityAuthorizeGuide;

import app.util.FileSizeFormatter;
import io.reactivex.functions.Function;

public final class AuthOrderFunction implements Function {
    public final ActivityAuthorizeGuide activity;
    public final OrderPayInfo orderInfo;

    public AuthOrderFunction(ActivityAuthorizeGuide activity, OrderPayInfo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public final Object apply(Object o) {
        ActivityAuthorizeGuide activity = this.activity;
        OrderPayInfo orderInfo = this.orderInfo;
        Boolean aBoolean = (Boolean) o;
        return FileSizeFormatter.fetchAuthInfo(orderInfo, activity.authManager)
                .doOnSubscribe(new AuthorizingConsumer(activity))
                .doOnError(new QueryErrorConsumer(activity));
    }
}
