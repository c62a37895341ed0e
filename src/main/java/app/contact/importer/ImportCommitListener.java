/*
 * Click handler for the new-contact commit button. It snapshots the selected contacts from
 * importModel, then builds a Flowable of indices that passes each index through
 * ContactProgressMapper and ContactInserter on the io scheduler. Start, per-item progress,
 * completion and failure are delivered on the main thread to the four consumer classes, which
 * update progressModel.
 */
package app.contact.importer;

import android.content.ContentResolver;
import android.util.Log;
import android.view.View;

import app.transfer.contact.importer.ContactInserter;
import app.transfer.contact.importer.ContactProgressMapper;
import app.transfer.contact.importer.SelectedContactViewModel;

import com.quavetia.app.transfer.bo.contact.Contact;

import java.util.List;
import java.util.Objects;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ImportCommitListener implements View.OnClickListener {
    public final ContactImportNewFragment contactFragment;

    @Override
    public final void onClick(View view) {
        ContactImportNewFragment fragment = this.contactFragment;
        Objects.requireNonNull(fragment);
        Log.d("ContactImportNew", "on commit lsn");
        ContentResolver resolver = fragment.requireContext().getContentResolver();
        SelectedContactViewModel viewModel = fragment.importModel;
        List<Contact> contacts = viewModel.getSelectedContacts();

        // range(0, n) emits 0 to n-1, e.g. 3 contacts give 0, 1, 2; with no contacts it completes
        // at once, so the start and complete callbacks still run without any progress step.
        // subscribeOn moves the mapping off the main thread, and observeOn brings the results back
        // for the view-model updates.
        Flowable.range(0, contacts.size())
                .map(new ContactProgressMapper(viewModel, contacts))
                .map(new ContactInserter(viewModel, resolver))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ContactStartConsumer(fragment))
                .doOnComplete(new ContactCompleteAction(fragment))
                .subscribe(new ContactProgressConsumer(fragment), new ContactErrorConsumer(fragment));
    }

    public ImportCommitListener(ContactImportNewFragment fragment) {
        this.contactFragment = fragment;
    }
}
