/*
 * Click handler for the merge tab's commit button. It collects the items in mergeItems whose
 * selected flag is set, then runs them as a Flowable of indices through MergeContactProgressMapper
 * and MergeContactInserter on the io scheduler. Start, progress, completion and failure are
 * delivered on the main thread to the Merge consumer classes, which drive mergeProgressViewModel.
 */
package app.contact.importer;

import android.content.ContentResolver;
import android.util.Log;
import android.view.View;

import app.transfer.contact.importer.MergeContactInserter;
import app.transfer.contact.importer.MergeContactProgressMapper;
import app.transfer.contact.importer.MergeSelectionViewModel;
import app.ui.dialog.contact.Selectable;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class MergeCommitListener implements View.OnClickListener {
    public final ContactMergeFragment mergeFragment;

    @Override
    public final void onClick(View view) {
        ContactMergeFragment fragment = this.mergeFragment;
        Objects.requireNonNull(fragment);
        Log.d("ImportMerge", "on commit lsn");
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        MergeSelectionViewModel viewModel = fragment.mergeContactsViewModel;
        List<Selectable<Contact.MergeContact>> list = viewModel.mergeItems.getValue();
        // Only checked entries are kept, unwrapped from Selectable, e.g. 5 items with 2 checked
        // give a list of 2; a null mergeItems gives an empty list.
        List selectedItems = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).selected)
                    selectedItems.add(list.get(i).item);
            }
        }

        // The stream length follows this filtered list, while MergeStartConsumer reports
        // getSelectedCount() as the total; with nothing checked, the stream completes without any
        // progress step.
        Flowable.range(0, selectedItems.size())
                .map(new MergeContactProgressMapper(viewModel, selectedItems))
                .map(new MergeContactInserter(viewModel, resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new MergeStartConsumer(fragment))
                .doOnComplete(new MergeCompleteAction(fragment))
                .subscribe(new MergeProgressConsumer(fragment), new MergeErrorConsumer(fragment));
    }

    public MergeCommitListener(ContactMergeFragment fragment) {
        this.mergeFragment = fragment;
    }
}
