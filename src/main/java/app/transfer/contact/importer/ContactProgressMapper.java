/*
 * Turns an item index into a fresh ImportProgress for that contact, ready for ContactInserter.
 */
package app.transfer.contact.importer;

import com.quavetia.app.transfer.bo.contact.Contact;

import io.reactivex.functions.Function;

import java.util.List;

public class ContactProgressMapper implements Function<Integer, ImportProgress<Contact>> {

    public final List<Contact> items;

    public ContactProgressMapper(SelectedContactViewModel viewModel, List<Contact> items) {
        this.items = items;
    }

    /**
     * The index must lie between 0 and size-1, or List.get throws. For three items, 1 gives index
     * 1 and total 3. success stays false until the inserter sets it, and the title is the
     * contact's display name.
     */
    @Override
    public ImportProgress<Contact> apply(Integer integer) {
        ImportProgress<Contact> progress =
                new ImportProgress<>(items.get(integer));
        progress.setIndex(integer);
        progress.setTotal(items.size());
        progress.setSuccess(false);
        progress.setTitle(progress.getData().getDisplayName());
        return progress;
    }
}
