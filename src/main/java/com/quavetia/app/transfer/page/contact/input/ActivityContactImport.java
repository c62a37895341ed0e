/*
 * Opens the import screen for the contacts carried by one stored message, which the msg_id extra
 * identifies. It ties two view models together. The first is keyed by the message id, and its
 * contact data is observed. The second is an ImportViewModel whose running state drives a dialog
 * through ImportProgressObserver.
 */
package com.quavetia.app.transfer.page.contact.input;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.enums.MessageType;

import app.transfer.contact.importer.ContactImportDismissListener;
import app.transfer.contact.importer.ContactImportObserver;
import app.transfer.contact.importer.ContactImportViewModel;
import app.transfer.contact.importer.ImportProgressObserver;
import app.transfer.contact.importer.ImportViewModel;
import app.contact.importer.SimpleMessageDialog;
import app.net.storage.AppConfig;
import app.order.pay.LongArgViewModelFactory;

public class ActivityContactImport extends AppCompatActivity {

    public ContactImportViewModel viewModel;

    public ImportViewModel importViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler();
        setContentView(R.layout.activity_contact_import);

        // This screen reads the msg_id key, not messageId. A missing extra gives -1, which is
        // reported before the screen closes.
        long msgId = getIntent().getLongExtra("msg_id", -1L);
        if (msgId == -1L) {
            AppConfig.reportInvalidMessage(-1L, MessageType.contact);
            finish();
            // The return is needed because finish() does not end onCreate, and the view models
            // below would otherwise be built with no valid id.
            return;
        }
        viewModel = new ViewModelProvider(this, new LongArgViewModelFactory(msgId)).get(ContactImportViewModel.class);
        // No factory is passed here, so ImportViewModel is obtained through the provider's default
        // construction and carries no message id.
        importViewModel = new ViewModelProvider(this).get(ImportViewModel.class);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        viewModel.contacts.observe(this, new ContactImportObserver(this));

        // The dialog is created with an empty argument bundle, and the same instance is handed to
        // the progress observer together with this activity.
        SimpleMessageDialog loadingDialog = new SimpleMessageDialog();
        loadingDialog.setArguments(new Bundle());
        loadingDialog.dismissListener = new ContactImportDismissListener(this);
        importViewModel.running.observe(this, new ImportProgressObserver(this, loadingDialog));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so no menu selection reaches the default handling.
        return true;
    }
}
