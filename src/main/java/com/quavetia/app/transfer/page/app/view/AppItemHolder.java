/*
 * Shows one app as a read-only list row: name, version text, formatted size and icon, with the
 * check mark always hidden. AppItemFactory inflates the row and passes itself as the listener.
 * bind casts that listener to ActivityViewApp.ViewAppItemFactory to reach the activity's icon
 * cache and package manager. No click handling is attached.
 */
package com.quavetia.app.transfer.page.app.view;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.bo.app.AppInfo;

import app.util.FileSizeFormatter;
import app.ui.dialog.list.BaseViewHolder;

import java.lang.ref.WeakReference;

public class AppItemHolder extends BaseViewHolder {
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

    public final AppItemListener listener;

    public AppItemHolder(View itemView, AppItemListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(Object o) {
        // The adapter must supply AppInfo items; anything else fails this cast.
        AppInfo appInfo = (AppInfo) o;
        Resources res = itemView.getResources();
        vAppName.setText(appInfo.getAppName());
        vAppVersionName.setText(res.getString(R.string.tip_format_app_version, appInfo.getVName()));
        vPackageSize.setText(FileSizeFormatter.formatSize(appInfo.getFileSize()));

        // icon先从缓存中找，如果没找到，再去获取app根据packageName去获取
        ActivityViewApp activity = ((ActivityViewApp.ViewAppItemFactory) listener).getActivity();
        // Only a ViewAppItemFactory listener works here; anything else throws ClassCastException.
        // A cache entry whose icon was collected reads as null, so the icon is reloaded and stored
        // again. A package that is not installed logs NameNotFoundException and falls back to the
        // APK placeholder.
        WeakReference<Drawable> iconRef = activity.iconCache.get(appInfo.getAppPackage());
        Drawable icon = iconRef != null ? iconRef.get() : null;

        if (icon == null) {
            PackageManager pm = activity.getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(appInfo.getAppPackage(), 0);
                icon = ai.loadIcon(pm);
                activity.iconCache.put(appInfo.getAppPackage(), new WeakReference<>(icon));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (icon != null) {
            vAppIcon.setImageDrawable(icon);
        } else {
            vAppIcon.setImageResource(R.drawable.ic_apk_file);
        }

        // INVISIBLE rather than GONE keeps the mark's space in the shared item_app_list layout.
        vCheckFlag.setVisibility(View.INVISIBLE);
    }

    public interface AppItemListener {
    }

    /**
     * Being abstract, it is used through subclasses such as ViewAppItemFactory. create passes
     * this, which makes the factory the holder's listener.
     */
    public static abstract class AppItemFactory implements BaseViewHolder.ViewHolderFactory<AppInfo>, AppItemListener {
        @Override
        public BaseViewHolder create(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
            return new AppItemHolder(view, this);
        }
    }
}
