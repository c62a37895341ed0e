package app.transfer.uc.order;

import com.quavetia.app.transfer.page.uc.SuggestionActivity;

public final class LoadingShowHandler implements g.a.r.b {
    public final SuggestionActivity activity;

    public LoadingShowHandler(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // Runs on every emission whatever its value, with the tag loading.
        activity.presenter.P0(activity.D(), "loading");
    }
}
