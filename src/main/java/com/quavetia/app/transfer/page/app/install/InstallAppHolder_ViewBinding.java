/*
 * Looks up each of the row's seven views by id and stores it in the matching holder field,
 * throwing with the field name when a view is missing or has the wrong class. No listener is set
 * here; the row click handler comes from the holder's own constructor. unbind leaves every field
 * set.
 */
package com.quavetia.app.transfer.page.app.install;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class InstallAppHolder_ViewBinding implements Unbinder {
  /**
   * source is the row's own view, so ids resolve inside one row even though every row repeats the
   * same ids.
   */
  public InstallAppHolder_ViewBinding(InstallAppHolder target, View source) {
    target.vAppIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'vAppIcon'"), R.id.app_icon, "field 'vAppIcon'", ImageView.class);
    target.vAppName = Utils.castView(Utils.findRequiredView(source, R.id.app_name, "field 'vAppName'"), R.id.app_name, "field 'vAppName'", TextView.class);
    target.vAppVersionName = Utils.castView(Utils.findRequiredView(source, R.id.app_version_name, "field 'vAppVersionName'"), R.id.app_version_name, "field 'vAppVersionName'", TextView.class);
    target.vPackageSize = Utils.castView(Utils.findRequiredView(source, R.id.app_package_size, "field 'vPackageSize'"), R.id.app_package_size, "field 'vPackageSize'", TextView.class);
    target.vCheckFlag = Utils.castView(Utils.findRequiredView(source, R.id.check_view, "field 'vCheckFlag'"), R.id.check_view, "field 'vCheckFlag'", ImageView.class);
    target.vDownloadTip = Utils.castView(Utils.findRequiredView(source, R.id.downloaded_tip, "field 'vDownloadTip'"), R.id.downloaded_tip, "field 'vDownloadTip'", TextView.class);
    target.vInstalledTip = Utils.castView(Utils.findRequiredView(source, R.id.installed_tip, "field 'vInstalledTip'"), R.id.installed_tip, "field 'vInstalledTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
