/*
 * Success handler for the parse: nothing moves it off the io thread it runs on, so it must use
 * postValue rather than setValue.
 */
package app.install;

import com.quavetia.app.transfer.bo.app.AppInfo;

import java.util.List;
import io.reactivex.functions.Consumer;

public class SetAppsConsumer implements Consumer<List<AppInfo>> {

    public final InstallAppViewModel viewModel;

    public SetAppsConsumer(InstallAppViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<AppInfo> list) {
        viewModel.appList.postValue(list);
    }
}
