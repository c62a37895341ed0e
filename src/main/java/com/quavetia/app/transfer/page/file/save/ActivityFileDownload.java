/*
 * Lists the files of a received file message and lets them be saved, keeping the user on the page
 * while downloads run. onCreate needs the "messageId" extra; without it, it reports the bad
 * message and finishes. With an id, it builds ReceiveViewModel keyed by that id, takes the session
 * from it and builds SessionViewModel keyed by the session id. It then binds the list and observes
 * fileList through FileListObserver. Storage access goes through PermissionActivity. Back and the
 * home arrow both refuse to leave while hasTasks() is true.
 */
package com.quavetia.app.transfer.page.file.save;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.sheet.MessageDialogFragment;
import app.utils.permission.PermissionActivity;
import app.net.storage.AppConfig;
import app.file.download.DownloadContext;
import app.file.download.DownloadDismissListener;
import app.file.download.FileListObserver;
import app.file.download.ReceiveViewModel;
import app.transfer.session.view.SessionViewModel;
import app.order.pay.LongArgViewModelFactory;
import app.order.pay.StringArgViewModelFactory;
import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.file.FileInfo;
import com.quavetia.app.transfer.enums.MessageType;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import androidx.appcompat.app.ActionBar;

public class ActivityFileDownload extends PermissionActivity {   // 显示正要传输的文件名称
    public GenericAdapter<FileInfo> fileAdapter;
    public ReceiveViewModel fileViewModel;
    public SessionViewModel stateViewModel;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @Override
    public List<String> getRequestedPermissions() {
        // PermissionActivity asks for these permissions; its outcome arrives in
        // onPermissionsGranted or onPermissionsDenied.
        List<String> list = new ArrayList<>();
        list.add("android.permission.WRITE_EXTERNAL_STORAGE");
        list.add("android.permission.READ_EXTERNAL_STORAGE");
        return list;
    }

    @Override
    public void onPermissionsGranted() {

    }

    @Override
    public void onPermissionsDenied(final List<String> deniedPermissions) {
        final MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("保存文件，需要读写存储权限", -1);
        // The listener is given this activity, so dismissing the permission tip hands control to
        // DownloadDismissListener.
        dialogFragment.dismissListener = new DownloadDismissListener(this);
        dialogFragment.show(this.getSupportFragmentManager(), "permission-tip");
    }

    @Override
    public void onBackPressed() {
        // A pending download keeps the activity open and shows a tip instead of going back.
        if (this.fileViewModel.hasTasks()) {
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("请在下载完成后退出", -1);
            dialogFragment.show(this.getSupportFragmentManager(), "error-tip");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        ActionBar ab;
        if ((ab = getSupportActionBar()) != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // -1 is both the default and the error marker, so an explicit messageId of -1 is also
        // rejected.
        long err = -1;
        long id = this.getIntent().getLongExtra("messageId", err);
        if (id == err) {
            // 参数错误
            AppConfig.reportInvalidMessage(-1, MessageType.file);
            this.finish();
            return;
        }

        // look up the view model in this activity's store, creating it with the factory if absent
        ViewModelProvider.Factory receiveFactory = new LongArgViewModelFactory(id);
        this.fileViewModel = new ViewModelProvider(getViewModelStore(), receiveFactory).get(ReceiveViewModel.class);
        // A message that is no longer stored leaves no session; the view model reported it.
        if (this.fileViewModel.session.getValue() == null) {
            this.finish();
            return;
        }
        // getValue() is read a second time here; the null case has already returned above.
        String sessionId = this.fileViewModel.session.getValue().getSessionId();

        // This must follow the session check, because the second view model is keyed by the
        // session's id.
        ViewModelProvider.Factory stateFactory = new StringArgViewModelFactory(sessionId);
        this.stateViewModel = new ViewModelProvider(getViewModelStore(), stateFactory).get(SessionViewModel.class);

        // Binding fills recyclerView through ActivityFileDownload_ViewBinding; until this call the
        // field is null, so the lines below depend on this order.
        ButterKnife.bind(this, this.getWindow().getDecorView());
        recyclerView.addItemDecoration(new MarginDividerDecoration(0xffe8e8e8, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.fileAdapter = new GenericAdapter<>(new DownloadContext(this));
        recyclerView.setAdapter(this.fileAdapter);
        // The observer is tied to this activity's lifecycle, so updates to fileList only reach it
        // while the activity is started.
        fileViewModel.fileList.observe(this, new FileListObserver(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // While tasks are pending, the home press is consumed with true and the page stays
            // open; otherwise the activity finishes and the call still falls through to super.
            if (this.fileViewModel.hasTasks()) {
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("请等待下载完成", -1);
                dialogFragment.show(this.getSupportFragmentManager(), "error-tip");
                return true;
            } else {
                this.finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
