package app.transfer.contact.importer;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.contact.importer.ContactImportFragment;
import app.contact.importer.ContactViewFragment;
import app.ui.sheet.MessageDialogFragment;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.db.entity.SessionMessage;
import com.quavetia.app.transfer.page.contact.input.ActivityContactImport;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.fragment.app.FragmentTransaction;

/**
 * Observer for the contacts of a {@link ContactImportViewModel}.<br/>
 * change page to show received or sent contacts.<br/>
 * show a message-lost dialog when the contacts are missing
 */
public class ContactImportObserver implements Observer<List<Contact>> {
    public final ActivityContactImport activity;

    public ContactImportObserver(ActivityContactImport activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<Contact> contact) {
        // count is only used after the null check below, so it is never 0 because of a null list.
        final int count = contact == null ? 0 : contact.size();
        // if the contacts are missing, show import failure dialog and return.
        if (contact == null) {
            // With no contacts there is nothing to show, so dismissing this dialog finishes the
            // activity.
            MessageDialogFragment dialog = MessageDialogFragment.newInstance("消息已丢失\n无法导入", 3000L);
            dialog.dismissListener = new FinishOnDismissListener(this);
            dialog.show(activity.getSupportFragmentManager(), "tip");
            return;
        }
        final SessionMessage sessionMessage = activity.viewModel.sessionMessage.getValue();
        final FragmentManager manager = activity.getSupportFragmentManager();
        // A null session message is handled like a local one and opens the sent page.
        if (sessionMessage == null || sessionMessage.getLocal()) {
            // show sent page when the message is local
            FragmentTransaction tx = manager.beginTransaction();
            Fragment fragment = new ContactViewFragment();
            fragment.setArguments(new Bundle());
            tx.replace(R.id.view_root, fragment, "contact-view");
            tx.disallowAddToBackStack();
            // The runnable run on commit sets the action bar title with count.
            tx.runOnCommit(new SentContactsRunnable(this, count));
            tx.commit();
        } else {
            //show received page when the message is not local type
            FragmentTransaction tx = manager.beginTransaction();
            Fragment fragment = new ContactImportFragment();
            fragment.setArguments(new Bundle());
            tx.replace(R.id.view_root, fragment, "contact-import");
            tx.disallowAddToBackStack();
            // Same title step as the sent page, but with the received wording.
            tx.runOnCommit(new ReceivedContactsRunnable(this, count));
            tx.commit();
        }
    }
}
