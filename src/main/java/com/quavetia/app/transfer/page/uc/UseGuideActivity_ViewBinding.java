package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.c_2;

public class UseGuideActivity_ViewBinding implements Unbinder {
  /**
   * Fills vItemListContainer from the view with id item_list_container under source. The quoted
   * text names the field.
   */
  public UseGuideActivity_ViewBinding(UseGuideActivity target, View source) {
    target.vItemListContainer = c_2.a(c_2.b(source, R.id.item_list_container, "field 'vItemListContainer'"), R.id.item_list_container, "field 'vItemListContainer'", LinearLayout.class);
  }
}
