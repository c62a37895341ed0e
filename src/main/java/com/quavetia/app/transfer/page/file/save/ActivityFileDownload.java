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
import app.base.core.transfer.page.file.download.FileListObserver;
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
import com.quavetia.app.transfer.db.entity.Session;
import com.quavetia.app.transfer.enums.MessageType;

import d.n.x;
import d.n.y;
import d.n.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Needs a "messageId" extra; leaving is refused while fileViewModel still has tasks.
 */
public class ActivityFileDownload extends PermissionActivity {   // 显示正要传输的文件名称
    public GenericAdapter<FileInfo> fileAdapter;
    public ReceiveViewModel fileViewModel;
    public SessionViewModel stateViewModel;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public List<String> getRequestedPermissions() {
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
        dialogFragment.dismissListener = new DownloadDismissListener(this);
        dialogFragment.show(this.D(), "permission-tip");
    }

    @Override
    public void onBackPressed() {
        // While downloads are still running, back only shows a dialog and the activity stays open.
        if (this.fileViewModel.hasTasks()) {
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("请在下载完成后退出", -1);
            dialogFragment.show(this.D(), "error-tip");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        d.b.c.a ab;
        if ((ab = I()) != null) {
            ab.m(true);
        }
        // -1 is the sentinel for a missing extra. Such a launch is reported and closed, and the
        // return keeps the view model setup below from running without an id.
        long err = -1;
        long id = this.getIntent().getLongExtra("messageId", err);
        if (id == err) {
            // 参数错误
            AppConfig.reportInvalidMessage(-1, MessageType.file);
            this.finish();
            return;
        }

        // look up the view model in this activity's store, creating it with the factory if absent
        y.b receiveFactory = new LongArgViewModelFactory(id);
        z receiveStore = u();
        String receiveName = ReceiveViewModel.class.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, so there would be no stable
        // key to store them under.
        if (receiveName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // One slot per class in this store: a later lookup in the same store finds this instance
        // under the same key.
        String receiveKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + receiveName;
        x receiveModel = receiveStore.a.get(receiveKey);
        // An existing instance is reused as it is, so the id passed to the factory only matters
        // when the model is first created.
        if (ReceiveViewModel.class.isInstance(receiveModel)) {
            if (receiveFactory instanceof y.e_2) {
                ((y.e_2) receiveFactory).b(receiveModel);
            }
        } else {
            receiveModel = receiveFactory instanceof y.c_2
                    ? ((y.c_2) receiveFactory).c(receiveKey, ReceiveViewModel.class)
                    : receiveFactory.a(ReceiveViewModel.class);
            // Anything already stored under the key is replaced, and the displaced model is passed
            // to a() before it is dropped.
            x replacedReceiveModel = receiveStore.a.put(receiveKey, receiveModel);
            if (replacedReceiveModel != null) {
                replacedReceiveModel.a();
            }
        }
        this.fileViewModel = (ReceiveViewModel) receiveModel;
        // The session must already be set on fileViewModel. Its id is the argument for the second
        // view model, so these two lookups cannot swap order.
        String sessionId = ((Session) this.fileViewModel.session.d()).getSessionId();

        y.b stateFactory = new StringArgViewModelFactory(sessionId);
        z stateStore = u();
        String stateName = SessionViewModel.class.getCanonicalName();
        if (stateName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String stateKey = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + stateName;
        x stateModel = stateStore.a.get(stateKey);
        if (SessionViewModel.class.isInstance(stateModel)) {
            if (stateFactory instanceof y.e_2) {
                ((y.e_2) stateFactory).b(stateModel);
            }
        } else {
            stateModel = stateFactory instanceof y.c_2
                    ? ((y.c_2) stateFactory).c(stateKey, SessionViewModel.class)
                    : stateFactory.a(SessionViewModel.class);
            x replacedStateModel = stateStore.a.put(stateKey, stateModel);
            if (replacedStateModel != null) {
                replacedStateModel.a();
            }
        }
        this.stateViewModel = (SessionViewModel) stateModel;

        // Binding needs the layout from setContentView; recyclerView stays null until this call.
        ButterKnife.a(this, this.getWindow().getDecorView());
        recyclerView.addItemDecoration(new MarginDividerDecoration(0xffe8e8e8, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        this.fileAdapter = new GenericAdapter<>(new DownloadContext(this));
        recyclerView.setAdapter(this.fileAdapter);
        fileViewModel.fileList.e(this, new FileListObserver(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is the same guard as back: while tasks remain, the click is consumed and the screen
        // stays open.
        if (item.getItemId() == 16908332) {
            if (this.fileViewModel.hasTasks()) {
                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance("请等待下载完成", -1);
                dialogFragment.show(this.D(), "error-tip");
                return true;
            } else {
                this.finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
