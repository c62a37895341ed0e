/*
 * Shows one installed app as a row on the selection screen: name, version text, formatted size,
 * icon, and a check mark when the app is in the view model's selection. SelectAppItemFactory
 * creates each row and passes itself as the listener. bind then casts that listener to
 * AppSelectHolder to reach the owning activity's icon cache, package manager and view model. A
 * click anywhere on the row goes to AppSelectClickListener.
 */
package com.quavetia.app.transfer.page.app.select;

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
import java.util.Objects;
import app.select.model.AppSelectClickListener;
import app.select.model.AppSelectHolder;
import app.select.model.AppSelectViewModel;

public class SelectAppItemHolder extends BaseViewHolder {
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

    public final ItemListener listener;

    /**
     * Holds the item from the latest bind and is replaced each time the holder is reused for
     * another row.
     */
    public AppInfo appInfo;

    public SelectAppItemHolder(View itemView, ItemListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        // Attached once per holder, not in bind; bind only replaces appInfo.
        itemView.setOnClickListener(new AppSelectClickListener(this, listener));
    }

    @Override
    public void bind(Object o) {
        appInfo = (AppInfo) o;
        Resources res = itemView.getResources();
        vAppName.setText(appInfo.getAppName());
        vAppVersionName.setText(res.getString(R.string.tip_format_app_version, appInfo.getVName()));
        vPackageSize.setText(FileSizeFormatter.formatSize(appInfo.getFileSize()));

        // icon先从缓存中找，如果没找到，再去获取app根据packageName去获取
        AppSelectHolder factory = (AppSelectHolder) listener;
        WeakReference<Drawable> iconRef = factory.activity.iconCache.get(appInfo.getAppPackage());
        // Weak references let unused icons be garbage collected. A missing or cleared entry yields
        // null, so the icon is loaded again and re-cached. If the package is no longer installed,
        // NameNotFoundException is logged and the APK placeholder is shown.
        Drawable icon = iconRef != null ? iconRef.get() : null;

        if (icon == null) {
            PackageManager pm = factory.activity.getPackageManager();
            try {
                ApplicationInfo ai = pm.getApplicationInfo(appInfo.getAppPackage(), 0);
                icon = ai.loadIcon(pm);
                factory.activity.iconCache.put(appInfo.getAppPackage(), new WeakReference<>(icon));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (icon != null) {
            vAppIcon.setImageDrawable(icon);
        } else {
            vAppIcon.setImageResource(R.drawable.ic_apk_file);
        }

        AppSelectViewModel viewModel = ((AppSelectHolder) listener).activity.viewModel;
        // Membership in the HashSet uses AppInfo's equals and hashCode. A null view model leaves
        // the mark hidden, and INVISIBLE keeps its space in the row.
        boolean isSelected = viewModel != null
                && Objects.requireNonNull(viewModel.selectedApps.getValue()).contains(appInfo);
        vCheckFlag.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A marker type with no methods; it only lets the factory be passed to the holder.
     */
    public interface ItemListener {
    }

    public static abstract class SelectAppItemFactory implements BaseViewHolder.ViewHolderFactory<AppInfo>, ItemListener {
        @Override
        public BaseViewHolder create(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
            return new SelectAppItemHolder(view, this);
        }
    }
}
