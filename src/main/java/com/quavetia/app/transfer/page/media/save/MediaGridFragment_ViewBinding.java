/*
 * ButterKnife binding for MediaGridFragment that looks up each required view by id and casts it to
 * its field's type. It also routes clicks on both buttons to onClickView. A missing id or a wrong
 * view type throws at bind time, with the field name in the message.
 */
package com.quavetia.app.transfer.page.media.save;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class MediaGridFragment_ViewBinding implements Unbinder {
  @UiThread
  public MediaGridFragment_ViewBinding(MediaGridFragment target, View source) {
    target.vRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.image_grid, "field 'vRecyclerView'"), R.id.image_grid, "field 'vRecyclerView'", RecyclerView.class);
    target.vSystemPadding = Utils.castView(Utils.findRequiredView(source, R.id.system_bar_padding, "field 'vSystemPadding'"), R.id.system_bar_padding, "field 'vSystemPadding'", FrameLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One local is reused because each button is both stored in a field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'vSelectAll' and method 'onClickView'");
    target.vSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'vSelectAll'", TextView.class);
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_sure, "field 'vSelectSure' and method 'onClickView'");
    target.vSelectSure = Utils.castView(view, R.id.btn_select_sure, "field 'vSelectSure'", TextView.class);
    // The same handler serves both buttons; onClickView tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Does nothing; the fields keep their view references after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
