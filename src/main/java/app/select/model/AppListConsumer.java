/*
 * Receives the loaded app list from an RxJava stream, publishes it to the view model's appList
 * LiveData and empties the current selection set in place, so picks from an earlier list do not
 * carry over.
 */
package app.select.model;

import com.quavetia.app.transfer.bo.app.AppInfo;

import java.util.HashSet;
import java.util.List;
import io.reactivex.functions.Consumer;

public final class AppListConsumer implements Consumer {

    public final AppSelectViewModel viewModel;

    public AppListConsumer(AppSelectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object o) {
        AppSelectViewModel viewModel = this.viewModel;
        List<AppInfo> appList = (List<AppInfo>) o;
        viewModel.appList.setValue(appList);
        HashSet<AppInfo> selectApps = viewModel.selectedApps.getValue();
        selectApps.clear();
    }

}
