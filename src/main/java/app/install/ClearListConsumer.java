/*
 * When a subscription starts, empties the view model's selected apps by passing a fresh empty
 * list; the Subscription itself is not touched.
 */
package app.install;

import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import java.util.ArrayList;
import org.reactivestreams.Subscription;
import io.reactivex.functions.Consumer;

public final class ClearListConsumer implements Consumer<Subscription> {

    public final ActivityInstallAppList activity;

    public ClearListConsumer(ActivityInstallAppList activity) {this.activity = activity;}

    @Override
    public void accept(Subscription disposable) {
        activity.viewModel.updateSelectedApps(new ArrayList<>());
    }
}
