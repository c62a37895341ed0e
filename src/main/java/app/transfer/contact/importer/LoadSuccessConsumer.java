package app.transfer.contact.importer;

import com.quavetia.app.transfer.enums.LoadState;

import java.util.HashMap;

/**
 * Success callback of importContacts(); it sets loadState to loadSuccess.
 */
public final class LoadSuccessConsumer implements g.a.r.b<HashMap> {
    public final ContactImportViewModel viewModel;

    public LoadSuccessConsumer(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(HashMap hashMap) {
        viewModel.loadState.i(LoadState.loadSuccess);
    }
}
