/*
 * Looks up the activity's RecyclerView and two buttons by id and assigns them to its fields,
 * throwing with a message that names the field when a view is missing or of the wrong class. Both
 * buttons forward clicks to onClickView, which tells them apart by view id. unbind releases
 * nothing, so fields and listeners stay in place.
 */
package com.quavetia.app.transfer.page.app.install;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class ActivityInstallAppList_ViewBinding implements Unbinder {
  public ActivityInstallAppList_ViewBinding(final ActivityInstallAppList target, View source) {
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'vSelectAll' and method 'onClickView'");
    target.vSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'vSelectAll'", TextView.class);
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_sure, "field 'vSelectSure' and method 'onClickView'");
    target.vSelectSure = Utils.castView(view, R.id.btn_select_sure, "field 'vSelectSure'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
