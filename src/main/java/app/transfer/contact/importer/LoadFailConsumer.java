package app.transfer.contact.importer;

import com.quavetia.app.transfer.enums.LoadState;

/**
 * Error callback of importContacts(); it sets loadState to loadFail for any throwable.
 */
public final class LoadFailConsumer implements g.a.r.b<Throwable>{
    public final ContactImportViewModel viewModel;

    public LoadFailConsumer(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        viewModel.loadState.i(LoadState.loadFail);
    }
}
