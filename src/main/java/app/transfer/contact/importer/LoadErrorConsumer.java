/*
 * Handles a failed parse of the message content by posting null contacts, which
 * ContactImportObserver shows as a lost message. postValue works off the main thread.
 */
package app.transfer.contact.importer;

import io.reactivex.functions.Consumer;

public final class LoadErrorConsumer implements Consumer<Throwable>{
    public final ContactImportViewModel viewModel;

    public LoadErrorConsumer(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        viewModel.contacts.postValue(null);
    }
}
