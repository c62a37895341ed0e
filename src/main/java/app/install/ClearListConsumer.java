package app.install;

import com.quavetia.app.transfer.page.app.install.ActivityInstallAppList;

import java.util.ArrayList;

public final class ClearListConsumer implements g.a.r.b<g.a.p.b> {

    public final ActivityInstallAppList activity;

    public ClearListConsumer(ActivityInstallAppList activity) {this.activity = activity;}

    @Override
    public void accept(g.a.p.b disposable) {
        // Empties the selection when subscribed; the disposable argument is ignored.
        activity.viewModel.updateSelectedApps(new ArrayList<>());
    }
}
