/*
 * RxJava consumer that shows the suggestion activity's loading dialog under the tag "loading" each
 * time it is called; the received value is ignored.
 */
package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.SuggestionActivity;
import io.reactivex.functions.Consumer;

public final class LoadingShowHandler implements Consumer {
    public final SuggestionActivity activity;

    public LoadingShowHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        activity.loadingDialog.show(activity.getSupportFragmentManager(), "loading");
    }
}
