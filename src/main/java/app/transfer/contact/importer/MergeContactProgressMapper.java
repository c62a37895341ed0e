/*
 * Turns an index into the merge list into a new ImportProgress for MergeContactInserter, titled
 * with the merge contact's name.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.bo.contact.Contact.MergeContact;

import io.reactivex.functions.Function;

import java.util.List;

public class MergeContactProgressMapper implements Function<Integer, ImportProgress<Contact.MergeContact>> {

    public final List<MergeContact> items;

    public MergeContactProgressMapper(MergeSelectionViewModel viewModel, List<MergeContact> items) {
        this.items = items;
    }

    /**
     * The index must be within the list, or List.get throws. For five items, 4 gives index 4 and
     * total 5, and success stays false until the insert succeeds.
     */
    @Override
    public ImportProgress<MergeContact> apply(Integer integer) {
        ImportProgress<MergeContact> progress =
                new ImportProgress<>(items.get(integer));
        progress.setIndex(integer);
        progress.setTotal(items.size());
        progress.setSuccess(false);
        progress.setTitle(progress.getData().name);
        return progress;
    }
}
