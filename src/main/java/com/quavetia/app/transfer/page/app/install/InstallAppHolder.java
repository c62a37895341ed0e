/*
 * Row holder for one offered app. bind picks one of three displays: installed at the same or a
 * higher version, APK already downloaded with an install or upgrade prompt, or selectable with a
 * check mark while picked. A click on an app that is not installed, or is newer, either opens the
 * system installer on the downloaded APK through a FileProvider URI or toggles the app in
 * pendingApps. All activity state is reached by casting host to AppListHolder and using its
 * activity field, so host must be an AppListHolder.
 */
package com.quavetia.app.transfer.page.app.install;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import app.ui.sheet.MessageDialogFragment;
import com.quavetia.app.transfer.bo.app.AppInfo;
import app.ui.dialog.list.BaseViewHolder;
import app.util.FileSizeFormatter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import app.install.AppListHolder;
import app.install.InstallAppViewModel;

public class InstallAppHolder extends BaseViewHolder {

    @BindView(R.id.app_icon)
    public ImageView vAppIcon;
    @BindView(R.id.app_name)
    public TextView vAppName;
    @BindView(R.id.app_version_name)
    public TextView vAppVersionName;
    @BindView(R.id.app_package_size)
    public TextView vPackageSize;
    @BindView(R.id.check_view)
    public ImageView vCheckFlag;
    @BindView(R.id.downloaded_tip)
    public TextView vDownloadTip;
    @BindView(R.id.installed_tip)
    public TextView vInstalledTip;

    /**
     * Cast to AppListHolder on every click and bind.
     */
    public final Host host;

    public InstallAppHolder(View itemView, Host host) {
        super(itemView);
        this.host = host;
        ButterKnife.bind(this, itemView);
        // Set once, but holders are reused for other rows, so the handler reads the appInfo
        // current at click time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstallAppHolder holder = InstallAppHolder.this;
                AppInfo app = holder.appInfo;
                // appInfo is null until bind has run, or after bind received null.
                if (app == null) {
                    return;
                }
                // Captured at click time for the notifyItemChanged call below.
                int position = holder.getAdapterPosition();
                AppListHolder listHolder = (AppListHolder) host;
                // only apps that are not installed or older than this one react to clicks
                if (!listHolder.activity.installedVersions.containsKey(app.getAppPackage())
                        || listHolder.activity.isNewerThanInstalled(app)) {
                    ActivityInstallAppList activity = listHolder.activity;
                    if (activity.viewModel.getApkFile(activity.archiveDir, app).exists()) {
                        // already downloaded: open the system installer
                        File file = activity.viewModel.getApkFile(activity.archiveDir, app);
                        Log.d("ActivityInstallAppList", "source dir: " + app.getSourceDir());
                        // The authority is this app's package name plus .fileprovider, which must
                        // match a declared FileProvider. The read grant lets the installer open
                        // the content URI.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // If no activity handles the intent, the dialog shows the file path
                            // with the /storage/emulated/0 prefix removed.
                            MessageDialogFragment.newInstance("本机系统不支持直接安装应用，请在文件管理器中打开下面的文件，手动安装：\n"
                                    + file.getAbsolutePath().replaceAll("/storage/emulated/0", ""), -1L)
                                    .show(activity.getSupportFragmentManager(), "error-tip");
                        }
                    } else {
                        // not downloaded yet: toggle the selection state
                        InstallAppViewModel viewModel = listHolder.activity.viewModel;
                        boolean toggled;
                        // Only apps in selectedApps can toggle. remove returning false means the
                        // app was not picked, so it is added; a picked app is removed.
                        if (Objects.requireNonNull(viewModel.selectedApps.getValue()).contains(app)) {
                            Set<AppInfo> pendingApps = Objects.requireNonNull(viewModel.pendingApps.getValue());
                            if (!pendingApps.remove(app)) {
                                pendingApps.add(app);
                            }
                            toggled = true;
                        } else {
                            toggled = false;
                        }
                        Log.d("ActivityInstallAppList", "---> toggle result: " + toggled);
                        // Only the clicked row and the two buttons are redrawn.
                        if (toggled) {
                            listHolder.activity.appAdapter.notifyItemChanged(position);
                            listHolder.activity.refreshSelectionState();
                        }
                    }
                }
            }
        });
    }

    /**
     * App shown by this row, set by bind and read by the click handler.
     */
    public AppInfo appInfo;

    @Override
    public void bind(Object data) {
        AppInfo app = (AppInfo) data;
        appInfo = app;
        if (app == null) {
            return;
        }

        final Resources resource = itemView.getResources();
        final ActivityInstallAppList holderHost = ((AppListHolder) host).activity;
        // Downloaded means the APK file exists under archiveDir; the download tip follows it in
        // every branch.
        final boolean isDownloaded = holderHost.viewModel.getApkFile(holderHost.archiveDir, app).exists();
        final Long installedVersionCode = holderHost.installedVersions.get(app.getAppPackage());
        final boolean isSelected = Objects.requireNonNull(holderHost.viewModel.pendingApps.getValue()).contains(app);
        vDownloadTip.setVisibility(isDownloaded ? View.VISIBLE : View.INVISIBLE);
        // Example: installed 7, offered 7 hides the check mark and shows the installed tip.
        if (installedVersionCode != null && installedVersionCode >= app.getVCode()) {
            vCheckFlag.setVisibility(View.GONE);
            vInstalledTip.setVisibility(View.VISIBLE);
            vInstalledTip.setText("已安装");
            vInstalledTip.setTextColor(resource.getColor(R.color.text_ok));
        } else if (isDownloaded) {
            vCheckFlag.setVisibility(View.GONE);
            vInstalledTip.setVisibility(View.VISIBLE);
            vInstalledTip.setTextColor(resource.getColor(R.color.text_stress));
            if (installedVersionCode == null) {
                vInstalledTip.setText("点击安装");
            } else if (installedVersionCode < app.getVCode()) {
                vInstalledTip.setText(String.format(Locale.CHINA, "点击升级 %d->%d", installedVersionCode, app.getVCode()));
            }
        } else {
            // Neither up to date nor downloaded: the check mark follows membership in pendingApps.
            vCheckFlag.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            vInstalledTip.setVisibility(View.GONE);
        }
        vAppName.setText(app.getAppName());
        String versionName = app.getVName();
        // Falls back to the version code when the version name is null or empty.
        if (TextUtils.isEmpty(versionName)) {
            versionName = String.valueOf(app.getVCode());
        }
        vAppVersionName.setText(resource.getString(R.string.tip_format_app_version, versionName));
        vPackageSize.setText(FileSizeFormatter.formatSize(app.getFileSize()));

        Drawable drawable = null;
        // Icons are looked up only for installed packages; all others get the generic APK
        // drawable. A cleared weak reference reads as null and triggers a reload.
        if (installedVersionCode != null) {
            drawable = holderHost.iconCache.get(app.getAppPackage()) != null ? holderHost.iconCache.get(app.getAppPackage()).get() : null;
            if (drawable == null) {
                PackageManager pm = holderHost.getPackageManager();
                try {
                    drawable = pm.getApplicationInfo(app.getAppPackage(), 0).loadIcon(pm);
                    holderHost.iconCache.put(app.getAppPackage(), new WeakReference<>(drawable));
                } catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
            }
        }
        if (drawable != null) {
            vAppIcon.setImageDrawable(drawable);
        } else {
            vAppIcon.setImageResource(R.drawable.ic_apk_file);
        }
    }

    /**
     * Has no methods; holders cast it to AppListHolder to reach the activity.
     */
    public interface Host {
    }

    /**
     * Inflates item_app_list_install and passes itself as host, so a concrete subclass must also
     * be an AppListHolder for clicks and bind to work.
     */
    public static abstract class InstallAppAdapter implements BaseViewHolder.ViewHolderFactory<AppInfo>, Host {

        @Override
        public BaseViewHolder create(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app_list_install, parent, false);
            return new InstallAppHolder(view, this);
        }
    }
}
