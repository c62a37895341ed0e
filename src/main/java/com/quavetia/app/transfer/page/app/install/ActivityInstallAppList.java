/*
 * Lists the apps carried by one message (the messageId extra), then downloads and installs them.
 * onCreate records the installed version of every visible package, gets an InstallAppViewModel
 * keyed by the message id and a SessionViewModel keyed by its session, binds views and registers
 * observers on appList and progress. Selection lives in the view model: selectedApps holds the
 * apps that may be picked and pendingApps the picked ones, and refreshSelectionState turns their
 * sizes into button labels. The sure button downloads a snapshot of pendingApps one by one on an
 * io thread. Back and up navigation are refused while the view model reports a download.
 */
package com.quavetia.app.transfer.page.app.install;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.enums.MessageType;
import app.order.pay.LongArgViewModelFactory;
import app.order.pay.StringArgViewModelFactory;
import app.net.storage.AppConfig;
import app.media.save.DownloadProgress;
import app.transfer.session.view.SessionViewModel;
import app.ui.dialog.MarginDividerDecoration;
import app.ui.dialog.list.GenericAdapter;

import io.reactivex.Flowable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import app.install.InstallAppViewModel;
import app.install.FinishOnDismissListener;
import app.install.AppDownloadFunction;
import app.install.ClearListConsumer;
import app.install.RefreshAppsRunnable;
import app.install.AppListHolder;
import app.install.AppListObserver;
import app.install.ReloadObserver;
import app.install.ProgressObserver;

public class ActivityInstallAppList extends PermissionActivity {

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerView;

    @BindView(R.id.btn_select_all)
    public TextView vSelectAll;
    @BindView(R.id.btn_select_sure)
    public TextView vSelectSure;

    public GenericAdapter<AppInfo> appAdapter;

    /**
     * Package name to installed version code, filled in onCreate. filterNewApps,
     * isNewerThanInstalled and the row holder read it.
     */
    public HashMap<String, Long> installedVersions = new HashMap<>();

    /**
     * App-specific external directory under which getApkFile locates each downloaded APK. Rows use
     * the file's existence to decide between install and select.
     */
    public File archiveDir;
    public PackageManager packageManager;
    /**
     * Icons of installed packages keyed by package name. Weak references let the garbage collector
     * drop them, after which the row holder reloads the icon from PackageManager.
     */
    public final HashMap<String, WeakReference<Drawable>> iconCache = new HashMap<>();

    public InstallAppViewModel viewModel;
    /**
     * Set when a download run is subscribed. While it is non-null, clicks on the sure button only
     * log and return.
     */
    public Disposable downloadDisposable;

    public SessionViewModel sessionViewModel;


    @Override
    public void onPermissionsDenied(List<String> permissions) {
        // The dialog's dismiss listener is built from this activity, and the dialog is shown under
        // tag permission-tip.
        MessageDialogFragment fg = MessageDialogFragment.newInstance(
                "需要安装应用权限", -1L);
        fg.dismissListener = new FinishOnDismissListener(this);
        fg.show(getSupportFragmentManager(), "permission-tip");
    }

    @Override
    public List<String> getRequestedPermissions() {
        // Empty: this screen asks for no runtime permission.
        return new ArrayList<>();
    }

    @Override
    public void onPermissionsGranted() {
        // do nothing
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused while a download runs, and a tip dialog shows instead.
        // onOptionsItemSelected applies the same rule to the up button.
        if (viewModel.isDownloading()) {
            MessageDialogFragment.newInstance(
                    "请在下载完成后退出", -1L
            ).show(getSupportFragmentManager(), "error-tip");
            return;
        }
        super.onBackPressed();
    }

    /**
     * Keeps apps that have no APK file yet and are either not installed or offer a higher version
     * code. Example: installed 5, offered 5, no file gives dropped; offered 6 gives kept.
     */
    public final List<AppInfo> filterNewApps(List<AppInfo> allApps) {
        List<AppInfo> newApps = new ArrayList<>();
        for(AppInfo api : allApps) {
            File targetFile = viewModel.getApkFile(archiveDir, api);
            if(targetFile.exists()) {
                continue;
            }
            if(installedVersions.containsKey(api.getAppPackage()) && !isNewerThanInstalled(api)) {
                continue;
            }
            newApps.add(api);
        }
        return newApps;
    }

    /**
     * A package missing from installedVersions counts as version -1, so any offered vCode of 0 or
     * more is newer.
     */
    public final boolean isNewerThanInstalled(AppInfo api) {
        Long installedVersion = installedVersions.get(api.getAppPackage());
        if(installedVersion == null) {
            installedVersion = -1L;
        }
        return api.getVCode() > installedVersion;
    }

    /**
     * Both sets' LiveData values must be non-null, or requireNonNull throws.
     */
    public final void refreshSelectionState() {
        int pendingSize = Objects.requireNonNull(viewModel.pendingApps.getValue()).size();
        int appSize = Objects.requireNonNull(viewModel.selectedApps.getValue()).size();
        // Example: 3 picked of 3 means all are selected and the button offers cancel; 2 of 3 means
        // it offers select all.
        boolean isAllSelected = pendingSize > 0 && pendingSize >= appSize;

        vSelectSure.setEnabled(pendingSize > 0);
        vSelectAll.setEnabled(appSize > 0);

        // Three label cases: nothing to pick, nothing picked yet (shown as 0/n), or some picked
        // (count plus a download prompt).
        if (appSize == 0) {
            vSelectAll.setText("暂无任务");
            vSelectSure.setText("下载列表为空");
        } else {
            if (pendingSize == 0) {
                vSelectAll.setText("全选");
                vSelectSure.setText(String.format(Locale.CHINA, "选择下载应用 %d/%d", pendingSize, appSize));
            } else {
                vSelectAll.setText(getString(isAllSelected ? R.string.select_all_cancel : R.string.select_all));
                vSelectSure.setText(String.format(Locale.CHINA, "已选择 %d/%d，点击下载", pendingSize, appSize));
            }
        }
    }

    /**
     * Redraws every row and the two buttons after the app list changed.
     */
    public final void reloadApps() {
        appAdapter.notifyDataSetChanged();
        // The buttons read set sizes, so they are refreshed after the rows.
        refreshSelectionState();
    }

    @OnClick({R.id.btn_select_all, R.id.btn_select_sure})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_select_sure:
                // A non-null disposable means a run was already subscribed, and subscribing again
                // would download the same apps a second time.
                if (downloadDisposable != null) {
                    Log.d("ActivityInstallAppList", "is downloading ...");
                    return;
                }
                // A copy, so the run iterates a fixed list even if pendingApps changes while it
                // downloads.
                List<AppInfo> downloadApps = new ArrayList<>(Objects.requireNonNull(viewModel.pendingApps.getValue()));
                long totalSize = 0L;
                // The sum of file sizes is the total DownloadProgress measures against; sizes 100
                // and 250 give 350.
                for (AppInfo info : downloadApps) {
                    totalSize += info.getFileSize();
                }
                DownloadProgress<AppInfo> progress = new DownloadProgress<>(downloadApps, totalSize);
                // Published before subscribing, so progress observers see the new run from its
                // first app.
                viewModel.progress.setValue(progress);
                // Apps go through AppDownloadFunction one after another on an io thread, and each
                // result redraws the list on the main thread. ClearListConsumer runs at
                // subscription, and RefreshAppsRunnable runs once the run ends by success, error
                // or disposal.
                downloadDisposable = Flowable.fromIterable(downloadApps)
                        .map(new AppDownloadFunction(viewModel, archiveDir, progress, sessionViewModel))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new ClearListConsumer(this))
                        .doFinally(new RefreshAppsRunnable(this))
                        .subscribe(new Consumer<AppInfo>() {
                                       @Override
                                       public void accept(AppInfo appInfo) throws Exception {
                                           appAdapter.notifyDataSetChanged();
                                       }
                                   },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // An error ends the whole run, so later apps in the list
                                        // are not processed; the doFinally step still runs.
                                        Log.d("ActivityInstallAppList", "down load fail ... ");
                                        throwable.printStackTrace();
                                    }
                                });
                // Both buttons stay disabled until refreshSelectionState sets them from the set
                // sizes again.
                vSelectAll.setEnabled(false);
                vSelectSure.setEnabled(false);
                break;
            case R.id.btn_select_all:
                // change all batch apps's select state
                Set<AppInfo> batchApps = Objects.requireNonNull(viewModel.selectedApps.getValue());
                // do nothing if there are no apps
                if ((batchApps.size() != 0)) {
                    // fill task
                    Set<AppInfo> pendingApps = Objects.requireNonNull(viewModel.pendingApps.getValue());

                    // update state
                    int oldSize = pendingApps.size();
                    int newSize = batchApps.size();
                    pendingApps.clear();
                    // Compares counts, not contents. Equal sizes mean everything is picked, so the
                    // clear leaves nothing picked; otherwise all selectable apps become picked.
                    // Example: 2 of 5 gives 5 of 5, and 5 of 5 gives 0 of 5.
                    if (oldSize != newSize) {
                        // not all items selected, fill all.
                        pendingApps.addAll(batchApps);
                    }
                }
                appAdapter.notifyDataSetChanged();

                refreshSelectionState();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_app);

        packageManager = getPackageManager();
        archiveDir = getExternalFilesDir("app_archive");
        List<PackageInfo> pkgInfoList = packageManager.getInstalledPackages(0);
        installedVersions.clear();
        for (PackageInfo pkgInfo : pkgInfoList) {
            // From Android P the long version code is read; earlier releases only have the int
            // versionCode.
            long vCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pkgInfo.getLongVersionCode() : pkgInfo.versionCode;
            installedVersions.put(pkgInfo.packageName, vCode);
        }

        long messageId = getIntent().getLongExtra("messageId", -1);
        // -1 marks a missing extra. The failure is reported for MessageType.apks, and the activity
        // ends before any view model is created.
        if (messageId == -1) {
            AppConfig.reportInvalidMessage(-1L, MessageType.apks);
            finish();
            return;
        }

        // The factory hands the message id to the view model. Held in this activity's
        // ViewModelStore, it survives configuration changes.
        viewModel = new ViewModelProvider(getViewModelStore(),
                new LongArgViewModelFactory(messageId)).get(InstallAppViewModel.class);
        // A message that is no longer stored leaves no session; the view model reported it.
        if (viewModel.session.getValue() == null) {
            finish();
            return;
        }
        // The session id keys the SessionViewModel that AppDownloadFunction receives.
        final String sessionId = Objects.requireNonNull(viewModel.session.getValue()).getSessionId();
        sessionViewModel = new ViewModelProvider(getViewModelStore(),
                new StringArgViewModelFactory(sessionId)).get(SessionViewModel.class);

        // Must follow setContentView and come before any use of recyclerView or the buttons, which
        // stay null until bound.
        ButterKnife.bind(this, getWindow().getDecorView());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // setup recycler view
        recyclerView.addItemDecoration(new MarginDividerDecoration(0xFFE8E8E8, 0));
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The holder factory gets this activity, and each row reaches installedVersions,
        // viewModel, archiveDir and iconCache through it.
        appAdapter = new GenericAdapter<>(new AppListHolder(this));
        recyclerView.setAdapter(appAdapter);

        // Two separate observers receive every appList change, each built from this activity.
        viewModel.appList.observe(this, new AppListObserver(this));
        viewModel.appList.observe(this, new ReloadObserver(this));
        viewModel.progress.observe(this, new ProgressObserver(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same refusal as onBackPressed while a download runs.
            if (viewModel.isDownloading()) {
                MessageDialogFragment.newInstance(
                        "请在下载完成后退出", -1L
                ).show(getSupportFragmentManager(), "error-tip");
                return true;
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
