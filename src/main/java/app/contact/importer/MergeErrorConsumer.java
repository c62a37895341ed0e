/*
 * Error callback for the merge stream: it marks mergeProgressViewModel finished, sets its message
 * to "导入失败" (import failed), and prints the stack trace; no completion call follows an error.
 */
package app.contact.importer;

import app.transfer.contact.importer.ImportViewModel;
import io.reactivex.functions.Consumer;

public class MergeErrorConsumer implements Consumer<Throwable> {
    public final ContactMergeFragment mergeFragment;

    @Override
    public void accept(Throwable throwable) {
        ImportViewModel viewModel = mergeFragment.mergeProgressViewModel;
        viewModel.finished.setValue(true);
        viewModel.message.setValue("导入失败");
        throwable.printStackTrace();
    }

    public MergeErrorConsumer(ContactMergeFragment mergeFragment) {
        this.mergeFragment = mergeFragment;
    }
}
