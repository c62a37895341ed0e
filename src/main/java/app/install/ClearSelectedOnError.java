package app.install;

import io.reactivex.functions.Consumer;

public final class ClearSelectedOnError implements Consumer<Throwable> {

    public final InstallAppViewModel viewModel;

    public ClearSelectedOnError(InstallAppViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    public void accept(Throwable throwable) {
        // Any failure while parsing the list leaves appList null, not empty.
        viewModel.appList.postValue(null);
    }
}
