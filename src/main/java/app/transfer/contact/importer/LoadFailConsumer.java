/*
 * Ends a failed importContacts() run by setting loadState to loadFail. setValue is allowed here
 * because the chain delivers its error on the main thread.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.enums.LoadState;
import io.reactivex.functions.Consumer;

public final class LoadFailConsumer implements Consumer<Throwable>{
    public final ContactImportViewModel viewModel;

    public LoadFailConsumer(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        viewModel.loadState.setValue(LoadState.loadFail);
    }
}
