package app.transfer.contact.importer;

/**
 * On a load error contacts become null, which ContactImportObserver shows as a lost message.
 */
public final class LoadErrorConsumer implements g.a.r.b<Throwable>{
    public final ContactImportViewModel viewModel;

    public LoadErrorConsumer(ContactImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) {
        viewModel.contacts.j(null);
    }
}
