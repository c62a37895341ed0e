/*
 * Fills HomeFragment's seven view fields and attaches click listeners for the six ids in its
 * @OnClick, each forwarding to onViewClick, which picks the action by view id. ButterKnife.bind in
 * onCreateView constructs it with the inflated root. A layout missing any of these ids fails there
 * with an exception naming the field or method.
 */
package com.quavetia.app.transfer.page.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.vLocalQr = Utils.castView(Utils.findRequiredView(source, R.id.local_info, "field 'vLocalQr'"), R.id.local_info, "field 'vLocalQr'", ImageView.class);
    View view;
    // The local info card is both a bound field and a click target, so one lookup serves both and
    // the cast result is stored.
    view = Utils.findRequiredView(source, R.id.local_info_layout, "field 'vLocalInfoLayout' and method 'onViewClick'");
    target.vLocalInfoLayout = Utils.castView(view, R.id.local_info_layout, "field 'vLocalInfoLayout'", CardView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.vLocalDeviceInfo = Utils.castView(Utils.findRequiredView(source, R.id.local_device_info, "field 'vLocalDeviceInfo'"), R.id.local_device_info, "field 'vLocalDeviceInfo'", TextView.class);
    target.vLocalDeviceInfoTip = Utils.castView(Utils.findRequiredView(source, R.id.local_device_info_tip, "field 'vLocalDeviceInfoTip'"), R.id.local_device_info_tip, "field 'vLocalDeviceInfoTip'", TextView.class);
    target.vLocalConnectTip = Utils.castView(Utils.findRequiredView(source, R.id.local_connect_tip, "field 'vLocalConnectTip'"), R.id.local_connect_tip, "field 'vLocalConnectTip'", TextView.class);
    target.vFindDevice = Utils.castView(Utils.findRequiredView(source, R.id.find_device_layout, "field 'vFindDevice'"), R.id.find_device_layout, "field 'vFindDevice'", RelativeLayout.class);
    target.vFindDeviceInfo = Utils.castView(Utils.findRequiredView(source, R.id.find_device_info, "field 'vFindDeviceInfo'"), R.id.find_device_info, "field 'vFindDeviceInfo'", TextView.class);
    // The five remaining buttons have no fields. Each is looked up only to receive a listener, and
    // the description string names the method for the exception message.
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onViewClick'");
    // The debounce ignores a click that arrives before the main thread has run the re-enable step
    // posted by an earlier click. A fast double tap on scan therefore cannot start the capture
    // activity twice in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect_cancel, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A tap here opens DialogConnecting, and the same debounce keeps a quick second tap from
    // showing it twice.
    view = Utils.findRequiredView(source, R.id.btn_connect_build, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entry_of_help, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entry_of_share, "method 'onViewClick'");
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
