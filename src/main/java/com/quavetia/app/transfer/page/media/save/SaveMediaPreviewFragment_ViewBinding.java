/*
 * Fills the preview fragment's view fields by looking up each id in the inflated layout, casting
 * the pager, page-info container and index text to their concrete types.
 */
package com.quavetia.app.transfer.page.media.save;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.media.gallary.widget.PreviewViewPager;

public class SaveMediaPreviewFragment_ViewBinding implements Unbinder {
  public SaveMediaPreviewFragment_ViewBinding(SaveMediaPreviewFragment target, View source) {
    // findRequiredView throws if the id is absent, naming the field in the message; castView
    // throws if the view has a different type.
    target.vPreviewViewPager = Utils.castView(Utils.findRequiredView(source, R.id.preview_pager, "field 'vPreviewViewPager'"), R.id.preview_pager, "field 'vPreviewViewPager'", PreviewViewPager.class);
    target.vPageInfo = Utils.castView(Utils.findRequiredView(source, R.id.page_info, "field 'vPageInfo'"), R.id.page_info, "field 'vPageInfo'", RelativeLayout.class);
    target.vPageIndex = Utils.castView(Utils.findRequiredView(source, R.id.page_info_index, "field 'vPageIndex'"), R.id.page_info_index, "field 'vPageIndex'", TextView.class);
    // Plain View fields need no cast.
    target.vSystemBarPadding = Utils.findRequiredView(source, R.id.system_bar_padding, "field 'vSystemBarPadding'");
    target.vBackIcon = Utils.findRequiredView(source, R.id.navigation_back_icon, "field 'vBackIcon'");
  }

  /**
   * Does nothing, so the fields keep their view references after unbind.
   */
  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
