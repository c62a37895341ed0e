/*
 * Error consumer of the app list load: any throwable posts null to the view model's appList, and
 * postValue lets this run off the main thread.
 */
package app.install;

import io.reactivex.functions.Consumer;

public final class ClearAppListOnError implements Consumer<Throwable> {

    public final InstallAppViewModel viewModel;

    public ClearAppListOnError(InstallAppViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    public void accept(Throwable throwable) {
        // Any failure while parsing the list leaves appList null, not empty.
        viewModel.appList.postValue(null);
    }
}
