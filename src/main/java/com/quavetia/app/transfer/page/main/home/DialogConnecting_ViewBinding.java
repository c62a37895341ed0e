/*
 * Fills DialogConnecting's title, status icon and status tip fields from the dialog layout when
 * ButterKnife.bind runs in onViewCreated. A missing id or a view of the wrong type throws an
 * exception naming the field.
 */
package com.quavetia.app.transfer.page.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class DialogConnecting_ViewBinding implements Unbinder {
  public DialogConnecting_ViewBinding(DialogConnecting target, View source) {
    // Each lookup searches the whole view tree under source, which is the root returned by
    // onCreateView.
    target.vConnectionTitle = Utils.castView(Utils.findRequiredView(source, R.id.connection_title, "field 'vConnectionTitle'"), R.id.connection_title, "field 'vConnectionTitle'", TextView.class);
    target.vConnectionStatusIcon = Utils.castView(Utils.findRequiredView(source, R.id.status_icon, "field 'vConnectionStatusIcon'"), R.id.status_icon, "field 'vConnectionStatusIcon'", ImageView.class);
    target.vConnectionStatusTip = Utils.castView(Utils.findRequiredView(source, R.id.status_tip, "field 'vConnectionStatusTip'"), R.id.status_tip, "field 'vConnectionStatusTip'", TextView.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
