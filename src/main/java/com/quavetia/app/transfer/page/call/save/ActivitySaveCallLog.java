/*
 * Shows the call logs held in one stored message and lets the user import them, after asking for
 * permission to read and write the call log. onCreate reads the message id from the intent and
 * builds a view model keyed by that id. It then wires up a list adapter, a listener on the import
 * button and an observer on the view model's call-log data. refreshViews sets the import button's
 * state from that same data by counting the entries that have no store URI. The view model must be
 * set in onCreate before refreshViews runs, because refreshViews reads it with no null check.
 */
package com.quavetia.app.transfer.page.call.save;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.enums.MessageType;

import app.utils.permission.PermissionActivity;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;
import app.transfer.calllog.save.CallLogAdapter;
import app.transfer.calllog.save.CallLogObserver;
import app.transfer.calllog.save.CallLogViewModel;
import app.transfer.calllog.save.DialogDismissFinisher;
import app.transfer.calllog.save.ImportClickListener;
import app.net.storage.AppConfig;
import app.order.pay.LongArgViewModelFactory;
import app.ui.dialog.list.GenericAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActivitySaveCallLog extends PermissionActivity {

    public CallLogViewModel viewModel;

    public RecyclerView recyclerView;

    public final LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance();

    public GenericAdapter<CallLogInfo> adapter;

    public TextView stateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_call_log);
        // -1 stands for a missing extra, so any real id passed under the messageId key skips the
        // early exit.
        long itemId = getIntent().getLongExtra("messageId", -1L);
        if (itemId == -1L) {
            // finish() only schedules the close, so the return below is what stops the rest of the
            // setup from running without a view model.
            finish();
            AppConfig.reportInvalidMessage(itemId, MessageType.callLog);
            return;
        }
        // The factory passes itemId to the view model, and ViewModelProvider returns the same
        // instance across configuration changes of this activity.
        viewModel = new ViewModelProvider(this, new LongArgViewModelFactory(itemId)).get(CallLogViewModel.class);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.recyclerview);
        CallLogAdapter callLogAdapter = new CallLogAdapter(this);
        adapter = new GenericAdapter<>(callLogAdapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        stateButton = findViewById(R.id.btn_state);
        stateButton.setOnClickListener(new ImportClickListener(this));
        viewModel.callLogs.observe(this, new CallLogObserver(this));
    }

    @Override
    public List<String> getRequestedPermissions() {
        List<String> permissions = new ArrayList<>();
        // Both call-log permissions are requested together, and a denial of either one leads to
        // the tip dialog in onPermissionsDenied.
        permissions.add("android.permission.READ_CALL_LOG");
        permissions.add("android.permission.WRITE_CALL_LOG");
        return permissions;
    }

    @Override
    public void onPermissionsGranted() {
    }

    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
        // Without these permissions the logs cannot be saved, so a tip dialog is shown and its
        // dismiss listener receives this activity.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("保存通话记录，需要读写通话记录权限", -1L);
        dialog.dismissListener = new DialogDismissFinisher(this);
        dialog.show(getSupportFragmentManager(), "permission-tip");
    }

    // Counts the call logs not stored yet and updates the import button accordingly.
    public static void refreshViews(ActivitySaveCallLog activity) {
        // A null value, before any list has been posted, counts as zero entries and disables the
        // button.
        List<CallLogInfo> messageExtraInfos = activity.viewModel.callLogs.getValue();
        int unImportedSize = 0;
        if (messageExtraInfos != null) {
            // The loop counts over a copy, so it works on a snapshot of the list taken at this
            // moment.
            final ArrayList<CallLogInfo> callLogs = new ArrayList<>(messageExtraInfos);

            for (CallLogInfo callLog : callLogs) {
                String uriStr = callLog.getStoreUri();
                // An entry counts as not imported when its store URI is null or empty. For
                // example, with three logs where one has a URI, the count is 2, so the button is
                // enabled and its text carries 2.
                if (TextUtils.isEmpty(uriStr)) {
                    unImportedSize++;
                }
            }
        }
        if (unImportedSize > 0) {
            activity.stateButton.setEnabled(true);
            activity.stateButton.setText(activity.getString(R.string.button_sure_import_format, unImportedSize));
        } else {
            activity.stateButton.setEnabled(false);
            activity.stateButton.setText(activity.getString(R.string.tip_all_imported));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and every other item falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
