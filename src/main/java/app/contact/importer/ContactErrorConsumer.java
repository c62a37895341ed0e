/*
 * Error callback for the new-contact import stream: it marks the fragment's progressModel
 * finished, sets its message to "导入失败" (import failed), and prints the stack trace.
 */
package app.contact.importer;

import app.transfer.contact.importer.ImportViewModel;
import io.reactivex.functions.Consumer;

public class ContactErrorConsumer implements Consumer<Throwable> {
    public final ContactImportNewFragment contactFragment;

    @Override
    public void accept(Throwable throwable) {
        ImportViewModel viewModel = contactFragment.progressModel;
        viewModel.finished.setValue(true);
        viewModel.message.setValue("导入失败");
        throwable.printStackTrace();
    }

    public ContactErrorConsumer(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
