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

/**
 * Writes the checked merge items through the ContentResolver and reports progress to this
 * fragment's consumers.
 */
public final class MergeCommitListener implements View.OnClickListener {
    public final ContactMergeFragment mergeFragment;

    @Override
    public final void onClick(View view) {
        ContactMergeFragment fragment = this.mergeFragment;
        Objects.requireNonNull(fragment);
        Log.d("ImportMerge", "on commit lsn");
        ContentResolver resolver = fragment.x0().getContentResolver();
        MergeSelectionViewModel viewModel = fragment.mergeContactsViewModel;
        List<Selectable<Contact.MergeContact>> list = viewModel.mergeItems.d();
        // Only checked items are copied, at click time, so later selection changes don't alter
        // this run.
        List selectedItems = new ArrayList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).selected)
                    selectedItems.add(list.get(i).item);
            }
        }

        // One index per selected item. MergeStartConsumer takes its total from getSelectedCount(),
        // so that count must match selectedItems.size().
        g.a.d_2.m(0, selectedItems.size())
                .k(new MergeContactProgressMapper(viewModel, selectedItems))
                .k(new MergeContactInserter(viewModel, resolver))
                .p(g.a.v.a.b)
                .l(g.a.o.a.a.a())
                .f(new MergeStartConsumer(fragment))
                .e(g.a.s.b.a.c, g.a.s.b.a.c, new MergeCompleteAction(fragment), g.a.s.b.a.b)
                .n(new MergeProgressConsumer(fragment), new MergeErrorConsumer(fragment));
    }

    public MergeCommitListener(ContactMergeFragment fragment) {
        this.mergeFragment = fragment;
    }
}
