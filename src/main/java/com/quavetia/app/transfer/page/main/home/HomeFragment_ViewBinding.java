package com.quavetia.app.transfer.page.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.b;
import e.b.c_2;

/**
 * Binds seven fields and routes six views to onViewClick; local_info_layout is the only view that
 * is both a field and a click source.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.vLocalQr = c_2.a(c_2.b(source, R.id.local_info, "field 'vLocalQr'"), R.id.local_info, "field 'vLocalQr'", ImageView.class);
    View view;
    // Kept as vLocalInfoLayout and also given a listener, so tapping the card reloads local info.
    view = c_2.b(source, R.id.local_info_layout, "field 'vLocalInfoLayout' and method 'onViewClick'");
    target.vLocalInfoLayout = c_2.a(view, R.id.local_info_layout, "field 'vLocalInfoLayout'", CardView.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vLocalDeviceInfo = c_2.a(c_2.b(source, R.id.local_device_info, "field 'vLocalDeviceInfo'"), R.id.local_device_info, "field 'vLocalDeviceInfo'", TextView.class);
    target.vLocalDeviceInfoTip = c_2.a(c_2.b(source, R.id.local_device_info_tip, "field 'vLocalDeviceInfoTip'"), R.id.local_device_info_tip, "field 'vLocalDeviceInfoTip'", TextView.class);
    target.vLocalConnectTip = c_2.a(c_2.b(source, R.id.local_connect_tip, "field 'vLocalConnectTip'"), R.id.local_connect_tip, "field 'vLocalConnectTip'", TextView.class);
    target.vFindDevice = c_2.a(c_2.b(source, R.id.find_device_layout, "field 'vFindDevice'"), R.id.find_device_layout, "field 'vFindDevice'", RelativeLayout.class);
    target.vFindDeviceInfo = c_2.a(c_2.b(source, R.id.find_device_info, "field 'vFindDeviceInfo'"), R.id.find_device_info, "field 'vFindDeviceInfo'", TextView.class);
    // The five views from here on are not stored in fields and only pass clicks on. Adding an id
    // here also needs a branch in onViewClick, which ignores ids it does not test for.
    view = c_2.b(source, R.id.btn_scan, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.b(source, R.id.btn_connect_cancel, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.b(source, R.id.btn_connect_build, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.b(source, R.id.entry_of_help, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
    view = c_2.b(source, R.id.entry_of_share, "method 'onViewClick'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.onViewClick(p0);
      }
    });
  }
}
