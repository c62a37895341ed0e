package app.contact.importer;

import app.transfer.contact.importer.ImportViewModel;

/**
 * On failure, marks the merge finished and sets the failure text, so progress ends with an error
 * instead of a completion.
 */
public class MergeErrorConsumer implements g.a.r.b<Throwable> {
    public final ContactMergeFragment mergeFragment;

    @Override
    public void accept(Throwable throwable) {
        ImportViewModel viewModel = mergeFragment.mergeProgressViewModel;
        viewModel.finished.i(true);
        viewModel.message.i("导入失败");
        throwable.printStackTrace();
    }

    public MergeErrorConsumer(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
