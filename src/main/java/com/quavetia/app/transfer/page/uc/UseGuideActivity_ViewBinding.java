/*
 * ButterKnife.bind on UseGuideActivity runs this binding, which fills vItemListContainer from the
 * given view tree. A missing id, or a view that is not a LinearLayout, throws an exception that
 * names the field.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class UseGuideActivity_ViewBinding implements Unbinder {
  public UseGuideActivity_ViewBinding(UseGuideActivity target, View source) {
    target.vItemListContainer = Utils.castView(Utils.findRequiredView(source, R.id.item_list_container, "field 'vItemListContainer'"), R.id.item_list_container, "field 'vItemListContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
