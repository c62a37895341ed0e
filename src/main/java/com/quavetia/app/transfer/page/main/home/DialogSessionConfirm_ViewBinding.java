/*
 * Binds DialogSessionConfirm's four view fields and routes clicks on its cancel and confirm
 * buttons to onViewClick, which tells them apart by view id. ButterKnife.bind in onViewCreated
 * constructs it with the inflated root.
 */
package com.quavetia.app.transfer.page.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogSessionConfirm_ViewBinding implements Unbinder {
  public DialogSessionConfirm_ViewBinding(DialogSessionConfirm target, View source) {
    target.vConnectionTitle = Utils.castView(Utils.findRequiredView(source, R.id.connection_title, "field 'vConnectionTitle'"), R.id.connection_title, "field 'vConnectionTitle'", TextView.class);
    target.vConnectionStatusIcon = Utils.castView(Utils.findRequiredView(source, R.id.status_icon, "field 'vConnectionStatusIcon'"), R.id.status_icon, "field 'vConnectionStatusIcon'", ImageView.class);
    target.vConnectionStatusTip = Utils.castView(Utils.findRequiredView(source, R.id.status_tip, "field 'vConnectionStatusTip'"), R.id.status_tip, "field 'vConnectionStatusTip'", TextView.class);
    target.vOptBar = Utils.castView(Utils.findRequiredView(source, R.id.connection_opt_bar, "field 'vOptBar'"), R.id.connection_opt_bar, "field 'vOptBar'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.connection_opt_cancel, "field 'vOptCancel' and method 'onViewClick'");
    // The cast only checks that the button is a TextView. Its result is dropped because the
    // fragment has no field for it.
    Utils.castView(view, R.id.connection_opt_cancel, "field 'vOptCancel'", TextView.class);
    // The debouncing listener ignores further clicks on any ButterKnife-bound view until the main
    // thread has processed the first one. This stops a fast double tap from reaching onViewClick
    // twice in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The confirm button gets the same wiring and reaches the same onViewClick.
    view = Utils.findRequiredView(source, R.id.connection_opt_sure, "field 'vOptSure' and method 'onViewClick'");
    Utils.castView(view, R.id.connection_opt_sure, "field 'vOptSure'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
