/*
 * Ends a successful importContacts() run by setting loadState to loadSuccess. The three result
 * lists were already posted by the chain's doOnSuccess step, and the chain delivers this call on
 * the main thread.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.enums.LoadState;

import java.util.HashMap;
import io.reactivex.functions.Consumer;

public final class LoadSuccessConsumer implements Consumer<HashMap> {
    public final ContactImportViewModel viewModel;

    public LoadSuccessConsumer(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(HashMap hashMap) {
        viewModel.loadState.setValue(LoadState.loadSuccess);
    }
}
