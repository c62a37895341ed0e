/*
 * Builds the list of user-installed apps from a PackageManager as an RxJava mapping step. A
 * package is skipped when it is flagged as a system app or when its source path is missing or lies
 * under /system. The remaining packages become AppInfo records with label, package name, version
 * and APK size, sorted by display name through PinyinComparator.
 */
package app.select.model;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.quavetia.app.transfer.bo.app.AppInfo;

import app.order.pay.PinyinComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.functions.Function;

public final class InstalledAppLoader implements Function {

    public final AppSelectViewModel viewModel;

    public InstalledAppLoader(AppSelectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object apply(Object o) {
        final AppSelectViewModel viewModel = this.viewModel;
        final PackageManager manager = (PackageManager) o;
        List<PackageInfo> packages = manager.getInstalledPackages(0);
        List<AppInfo> appInfoList = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                // 找出非系统应用
                continue;
            }
            String dir = packageInfo.applicationInfo.sourceDir;
            // A null sourceDir is skipped before toLowerCase can throw; the prefix test ignores
            // case, so /SYSTEM/app/x.apk is excluded too.
            if (dir == null || dir.toLowerCase().startsWith("/system")) {
                // 过滤掉系统应用
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.setSourceDir(dir);
            appInfo.setAppName(packageInfo.applicationInfo.loadLabel(manager).toString());
            appInfo.setAppPackage(packageInfo.packageName);
            appInfo.setVName(packageInfo.versionName);
            // getLongVersionCode exists from API 28 (P); older releases only have the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appInfo.setVCode(packageInfo.getLongVersionCode());
            } else {
                appInfo.setVCode(packageInfo.versionCode);
            }
            // File.length returns 0 when the path does not exist or cannot be read, so the size
            // may be 0 instead of an error.
            appInfo.setFileSize(new File(appInfo.getSourceDir()).length());
            appInfoList.add(appInfo);
        }
        final PinyinComparator collator = new PinyinComparator();
        Collections.sort(appInfoList, new AppNoopComparator(viewModel));
        Collections.sort(appInfoList, new AppNameComparator(collator));
        return appInfoList;
    }
}
