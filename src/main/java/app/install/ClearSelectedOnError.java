package app.install;

public final class ClearSelectedOnError implements g.a.r.b<Throwable> {

    public final InstallAppViewModel viewModel;

    public ClearSelectedOnError(InstallAppViewModel viewModel) {this.viewModel = viewModel;}

    @Override
    public void accept(Throwable throwable) {
        // Any failure while parsing the list leaves appList null, not empty.
        viewModel.appList.j(null);
    }
}
