/*
 * Lets the user pick call-log entries and hands the picks back to the caller. PermissionActivity
 * asks for READ_CALL_LOG. If it is granted, every entry is read newest first into the view model;
 * if it is denied, a timed message is shown and its dismiss listener takes over. The two option
 * buttons fill or clear the view model's selected set and then refresh the list and the confirm
 * button. The confirm button copies the selection into the static selectedCallLogs and finishes
 * with RESULT_OK.
 */
package com.quavetia.app.transfer.page.call;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.CallLog;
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
import app.ui.sheet.MessageDialogFragment;
import app.utils.permission.PermissionActivity;
import com.quavetia.app.transfer.bo.call.CallLogInfo;
import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import app.calllog.select.SelectDismissListener;
import app.calllog.select.SelectCallLogViewModel;
import app.calllog.select.SelectCallLogAdapter;
import app.calllog.select.CallLogListObserver;
import app.calllog.select.Select200Observer;
import app.calllog.select.SelectAllObserver;

public class ActivitySelectCallLog extends PermissionActivity {

    /**
     * Shared static result: it is replaced with a copy of the selection only when the user
     * confirms and is left as it was on any other exit, so a caller can read it after RESULT_OK.
     */
    public static List<CallLogInfo> selectedCallLogs;
    @BindView(R.id.call_log_list)
    public RecyclerView vDataList;
    @BindView(R.id.select_option_200)
    public TextView vSelected200;
    @BindView(R.id.select_option_all)
    public TextView vSelectedAll;
    @BindView(R.id.select_sure)
    public TextView vSelectSure;
    public GenericAdapter<CallLogInfo> adapter;
    public SelectCallLogViewModel viewModel;

    public final Runnable finisher = this::finish;

    @Override
    public List<String> getRequestedPermissions() {
        return Collections.singletonList(Manifest.permission.READ_CALL_LOG);
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
        MessageDialogFragment ft = MessageDialogFragment.newInstance("需要查询通话记录权限", 3000);
        ft.dismissListener = new SelectDismissListener(this);
        ft.show(getSupportFragmentManager(), "tip");
    }

    @Override
    public void onPermissionsGranted() {
        ContentResolver contentResolver = getContentResolver();
        // Sorting by date descending puts the newest calls first, which is the order the first-200
        // option picks from. A null cursor leaves the list empty.
        Cursor cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, CallLogInfo.projection, null, null,
                "date DESC");
        ArrayList<CallLogInfo> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(CallLogInfo.parse(cursor));
            }
            cursor.close();
        }
        // The old selection is cleared before the new list is published, so no entries from an
        // earlier load stay selected; requireNonNull throws if selectedLogs holds no value.
        Objects.requireNonNull(viewModel.selectedLogs.getValue()).clear();
        viewModel.callLogs.setValue(list);
    }

    public final void updateSelectionUi() {
        // The count reads selected/total, so 3 selected out of 50 entries gives "3/50"; a missing
        // list counts as 0.
        String textFormat = getString(R.string.tip_send_sure_format, String.format(Locale.CHINA, "%d/%d",
                viewModel.getSelectedLogs().size(),
                (viewModel.callLogs.getValue() != null) ? viewModel.callLogs.getValue().size() : 0
        ));
        vSelectSure.setText(textFormat);
        // Confirm is enabled, with white text, only while at least one entry is selected, and is
        // greyed out otherwise.
        final boolean state = viewModel.getSelectedLogs().size() > 0;
        vSelectSure.setEnabled(state);
        vSelectSure.setTextColor(state ? Color.WHITE : 0xffdddddd);
    }

    @OnClick({R.id.select_option_200, R.id.select_option_all, R.id.select_sure})
    public void onClickView(final View view) {
        switch (view.getId()) {
            case R.id.select_option_200: {
                // limitReached acts as the toggle state. When true, the selection is cleared and
                // stays empty. When false, it is refilled with the first min(200, size) entries,
                // so 150 logs select all 150 and 500 logs select the newest 200.
                boolean firstSelected = Objects.requireNonNull(viewModel.limitReached.getValue());
                ArrayList<CallLogInfo> list = new ArrayList<>();
                if (viewModel.callLogs.getValue() != null) {
                    list.addAll(viewModel.callLogs.getValue());
                }
                Set<CallLogInfo> selection = Objects.requireNonNull(viewModel.selectedLogs.getValue());
                selection.clear();
                // Toggles between the first 200 entries and nothing
                if (!firstSelected) {
                    for (int i = 0; i < Math.min(200, list.size()); i++) {
                        selection.add(list.get(i));
                    }
                }
                viewModel.refreshSelection();
                break;
            }
            case R.id.select_option_all: {
                // Because the selection is a Set, adding the whole list on top of a partial
                // selection leaves no duplicates.
                if (Objects.requireNonNull(viewModel.allSelected.getValue())) {
                    Objects.requireNonNull(viewModel.selectedLogs.getValue()).clear();
                } else {
                    List<CallLogInfo> list = viewModel.callLogs.getValue();
                    if (list != null) {
                        Objects.requireNonNull(viewModel.selectedLogs.getValue()).addAll(list);
                    }
                }
                viewModel.refreshSelection();
                break;
            }
            case R.id.select_sure: {
                // Copying separates the result from the view model's set. Returning here skips the
                // list refresh below, since the screen is closing.
                selectedCallLogs = new ArrayList<>(viewModel.getSelectedLogs());
                setResult(RESULT_OK);
                finish();
                return;
            }
        }
        // Both option branches reach this point, which redraws every row and the confirm button
        // after the selection changed.
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_call_log);
        this.viewModel = new ViewModelProvider(this).get(SelectCallLogViewModel.class);
        ButterKnife.bind(this, getWindow().getDecorView());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.adapter = new GenericAdapter<>(new SelectCallLogAdapter(this));
        vDataList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        vDataList.setAdapter(this.adapter);
        vDataList.addItemDecoration(new MarginDividerDecoration(0xFFDDDDDD, 30));
        viewModel.callLogs.observe(this, new CallLogListObserver(this));
        viewModel.limitReached.observe(this, new Select200Observer(this));
        viewModel.allSelected.observe(this, new SelectAllObserver(this));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        // Home finishes the activity but still falls through to super.
        return super.onOptionsItemSelected(item);
    }
}
