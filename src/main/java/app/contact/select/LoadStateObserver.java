package app.contact.select;

import androidx.lifecycle.Observer;

import com.quavetia.app.transfer.enums.LoadState;
import com.quavetia.app.transfer.page.contact.select.ActivityContactSelector;

/**
 * Shows the loading dialog on loading and dismisses it on loadSuccess, each guarded by isAdded() so
 * neither repeats; unload and loadFail leave it as it is.
 */
public class LoadStateObserver implements Observer<LoadState> {
    public final ActivityContactSelector activity;

    public LoadStateObserver(ActivityContactSelector activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(LoadState loadState) {
        if (LoadState.loading.equals(loadState)) {
            if (!activity.loadingDialog.isAdded()) {
                activity.loadingDialog.show(activity.getSupportFragmentManager(), "loading");
            }
        } else if (LoadState.loadSuccess.equals(loadState)) {
            if (activity.loadingDialog.isAdded()) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
