package app.contact.importer;

import app.transfer.contact.importer.ImportViewModel;

/**
 * On failure, marks the import finished and sets the failure text, so progress ends with an error
 * instead of a completion.
 */
public class ContactErrorConsumer implements g.a.r.b<Throwable> {
    public final ContactImportNewFragment contactFragment;

    @Override
    public void accept(Throwable throwable) {
        ImportViewModel viewModel = contactFragment.selectionModel;
        viewModel.finished.i(true);
        viewModel.message.i("导入失败");
        throwable.printStackTrace();
    }

    public ContactErrorConsumer(ContactImportNewFragment contactFragment) {
        this.contactFragment = contactFragment;
    }
}
