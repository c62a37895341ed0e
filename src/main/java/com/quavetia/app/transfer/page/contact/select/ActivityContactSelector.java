/*
 * Lets the user pick contacts from the device, after permission to read and write contacts, and
 * returns the pick sorted by name. Once permission is granted, the contacts load on an IO thread
 * into the view model, and helper observers watch its contact list and load state. The selection
 * lives in the view model as a set, and the two buttons toggle select-all and confirm. On confirm,
 * the sorted selection is published through the static selectedContacts field together with
 * RESULT_OK, so the caller reads that field rather than a result intent.
 */
package com.quavetia.app.transfer.page.contact.select;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.contact.Contact;
import com.quavetia.app.transfer.enums.LoadState;

import app.utils.permission.PermissionActivity;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;
import app.contact.select.ContactListObserver;
import app.contact.select.ContactNameComparator;
import app.contact.select.ContactResolverMapper;
import app.contact.select.ContactSelectorBase;
import app.contact.select.ContactSelectorDismissListener;
import app.contact.select.ContactSelectorViewModel;
import app.contact.select.ContactsLoadErrorLogger;
import app.contact.select.ContactsLoadedLogger;
import app.contact.select.FinishActivityTask;
import app.contact.select.LoadErrorHandler;
import app.contact.select.LoadStateObserver;
import app.contact.select.LoadSuccessHandler;
import app.order.pay.PinyinComparator;
import app.ui.dialog.list.GenericAdapter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivityContactSelector extends PermissionActivity {

    /**
     * A static result slot shared with the caller. It is reset to null in onCreate, so a choice
     * from an earlier run is not read as this run's choice.
     */
    public static List<Contact> selectedContacts;

    @BindView(R.id.contact_list)
    public RecyclerView contactList;
    @BindView(R.id.btn_select_all)
    public TextView vSelectAll;
    @BindView(R.id.btn_select_sure)
    public TextView vSelectSure;

    public ContactSelectorViewModel viewModel;

    public final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();

    public final Runnable finishRunnable = new FinishActivityTask(this);

    public GenericAdapter<Contact> adapter;

    @Override
    public List<String> getRequestedPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_CONTACTS");
        permissions.add("android.permission.WRITE_CONTACTS");
        return permissions;
    }

    // Starts loading the contacts in the background unless a load was already started.
    @Override
    public void onPermissionsGranted() {
        ContentResolver contentResolver = getContentResolver();
        // The subscription is stored on the view model, so a repeated grant, or a grant after
        // recreation with the same view model, does not start a second load. This method also
        // needs viewModel to have been set in onCreate before it is called.
        if (viewModel.loadSubscription == null) {
            // postValue queues the update onto the main thread, so it works whichever thread calls
            // this, and observers get loading before the query starts.
            viewModel.loadState.postValue(LoadState.loading);
            Objects.requireNonNull(contentResolver, "item is null");
            // The mapper queries the resolver on Schedulers.io(), and the results are delivered on
            // the main thread. The success and error handlers update the view model, and the two
            // loggers passed to subscribe receive the final outcome, so an error always reaches a
            // consumer.
            viewModel.loadSubscription = Single.just(contentResolver).map(new ContactResolverMapper(contentResolver))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new LoadSuccessHandler(viewModel))
                    .doOnError(new LoadErrorHandler(viewModel))
                    .subscribe(ContactsLoadedLogger.INSTANCE, ContactsLoadErrorLogger.INSTANCE);
        }
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("需要读联系人权限", 3000L);
        dialog.dismissListener = new ContactSelectorDismissListener(this);
        dialog.show(getSupportFragmentManager(), "tip");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedContacts = null;
        setContentView(R.layout.activity_scanner);
        viewModel = new ViewModelProvider(this).get(ContactSelectorViewModel.class);
        // Binding has to come after setContentView, so that the decor view already holds the list
        // and both buttons.
        ButterKnife.bind(this, getWindow().getDecorView());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final ContactSelectorBase contactSelectorBase = new ContactSelectorBase(this);
        adapter = new GenericAdapter<>(contactSelectorBase);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contactList.setLayoutManager(layoutManager);
        contactList.setAdapter(adapter);
        ContactListObserver contactListObserver = new ContactListObserver(this);
        // Both observers are tied to this activity's lifecycle and stop delivering once it is
        // destroyed.
        viewModel.contacts.observe(this, contactListObserver);
        viewModel.loadState.observe(this, new LoadStateObserver(this));
    }

    public final void updateSelectionUi() {
        Set<Contact> selectedContacts = viewModel.selectedContacts.getValue();
        // The selection set must already exist, because requireNonNull throws NullPointerException
        // otherwise. The same holds for each lookup in onClick.
        Objects.requireNonNull(selectedContacts);
        int size = selectedContacts.size();
        List<Contact> contacts = viewModel.contacts.getValue();
        // A contact list that has not loaded yet counts as zero.
        int total = contacts != null ? contacts.size() : 0;
        // For example, 3 of 10 selected gives 3/10 inside the confirm text, and Locale.CHINA fixes
        // how the digits are formatted.
        String info = String.format(Locale.CHINA, "%d/%d", size, total);
        vSelectSure.setText(getString(R.string.tip_send_sure_format, info));
        vSelectSure.setEnabled(size > 0);
        // Confirm is enabled only when at least one contact is selected, and then its text is
        // white. Otherwise the text uses a fixed ARGB color.
        vSelectSure.setTextColor(size > 0 ? Color.WHITE : 0xffdddddd);
        // The label offers cancel once everything is selected. With no contacts loaded, 0 >= 0
        // also shows the cancel label.
        vSelectAll.setText(getString(size >= total ? R.string.select_all_cancel : R.string.select_all));
    }

    @OnClick({R.id.btn_select_all, R.id.btn_select_sure})
    public void onClick(View view) {
        final int viewID = view.getId();
        if (viewID == R.id.btn_select_all) {
            Set<Contact> selectedContacts = viewModel.selectedContacts.getValue();
            Objects.requireNonNull(selectedContacts);
            int size = selectedContacts.size();
            List<Contact> contacts = viewModel.contacts.getValue();
            // This uses the same test as updateSelectionUi, so the button does what its label
            // says. When all are selected the set is cleared, and otherwise every loaded contact
            // is added, with the set skipping ones already present.
            boolean selectNone = (size >= (contacts != null ? contacts.size() : 0));

            if (selectNone) {
                Set<Contact> contactInfos = viewModel.selectedContacts.getValue();
                Objects.requireNonNull(contactInfos);
                contactInfos.clear();
            } else {
                List<Contact> items = viewModel.contacts.getValue();
                if (items != null) {
                    Set<Contact> contactInfos = viewModel.selectedContacts.getValue();
                    Objects.requireNonNull(contactInfos);
                    contactInfos.addAll(items);
                }
            }
            // The whole list is redrawn, because any number of rows may have changed.
            adapter.notifyDataSetChanged();
            updateSelectionUi();
        } else if (viewID == R.id.btn_select_sure) {
            Set<Contact> selectedContacts = viewModel.selectedContacts.getValue();
            Objects.requireNonNull(selectedContacts);
            // The set is copied into a list so it can be sorted, and ContactNameComparator wraps a
            // PinyinComparator to order the entries by name.
            ArrayList<Contact> contactInfos = new ArrayList<>(selectedContacts);
            Collections.sort(contactInfos, new ContactNameComparator(new PinyinComparator()));
            // The field must be assigned before finish(), so the caller finds it set when the
            // result arrives.
            ActivityContactSelector.selectedContacts = contactInfos;
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, including ones that are not handled.
        return true;
    }
}
