/*
 * Assigns AppItemHolder's five row views by id from the inflated item_app_list view, casting each
 * to its field's type. A missing id or wrong view class fails at construction with the field named
 * in the message. No listeners are set.
 */
package com.quavetia.app.transfer.page.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class AppItemHolder_ViewBinding implements Unbinder {

  public AppItemHolder_ViewBinding(AppItemHolder target, View source) {
    target.vAppIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'vAppIcon'"), R.id.app_icon, "field 'vAppIcon'", ImageView.class);
    target.vAppName = Utils.castView(Utils.findRequiredView(source, R.id.app_name, "field 'vAppName'"), R.id.app_name, "field 'vAppName'", TextView.class);
    target.vAppVersionName = Utils.castView(Utils.findRequiredView(source, R.id.app_version_name, "field 'vAppVersionName'"), R.id.app_version_name, "field 'vAppVersionName'", TextView.class);
    target.vPackageSize = Utils.castView(Utils.findRequiredView(source, R.id.app_package_size, "field 'vPackageSize'"), R.id.app_package_size, "field 'vPackageSize'", TextView.class);
    target.vCheckFlag = Utils.castView(Utils.findRequiredView(source, R.id.check_view, "field 'vCheckFlag'"), R.id.check_view, "field 'vCheckFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
