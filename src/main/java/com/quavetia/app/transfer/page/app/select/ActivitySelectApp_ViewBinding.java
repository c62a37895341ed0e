/*
 * Connects ActivitySelectApp's three view fields to the layout and sends both button clicks to
 * onViewClicked, which tells them apart by view id. It must run after setContentView, because
 * findRequiredView fails when its id is absent from source.
 */
package com.quavetia.app.transfer.page.app.select;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class ActivitySelectApp_ViewBinding implements Unbinder {

  public ActivitySelectApp_ViewBinding(ActivitySelectApp target, View source) {
    target.vAppItem = Utils.castView(Utils.findRequiredView(source, R.id.recyclerview, "field 'vAppItem'"), R.id.recyclerview, "field 'vAppItem'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'vSelectAll' and method 'onViewClicked'");
    target.vSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'vSelectAll'", TextView.class);
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap is not handled
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_sure, "field 'vSelectSure' and method 'onViewClicked'");
    target.vSelectSure = Utils.castView(view, R.id.btn_select_sure, "field 'vSelectSure'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
