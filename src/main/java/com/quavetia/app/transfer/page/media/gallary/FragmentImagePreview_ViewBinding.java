/*
 * Fills the five @BindView fields of FragmentImagePreview from the given view. The pager, info
 * layout and index text are cast to their declared types. system_bar_padding and
 * navigation_back_icon are kept as plain View, so they need no cast. findRequiredView throws when
 * an id is missing, and castView throws when the type differs. unbind does nothing, so the fields
 * stay set.
 */
package com.quavetia.app.transfer.page.media.gallary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;
import com.quavetia.app.transfer.page.media.gallary.widget.PreviewViewPager;

public class FragmentImagePreview_ViewBinding implements Unbinder {
    public FragmentImagePreview_ViewBinding(FragmentImagePreview target, View source) {
        target.vPreviewViewPager = Utils.castView(Utils.findRequiredView(source, R.id.preview_pager, "field 'vPreviewViewPager'"), R.id.preview_pager, "field 'vPreviewViewPager'", PreviewViewPager.class);
        target.vPageInfo = Utils.castView(Utils.findRequiredView(source, R.id.page_info, "field 'vPageInfo'"), R.id.page_info, "field 'vPageInfo'", RelativeLayout.class);
        target.vPageIndex = Utils.castView(Utils.findRequiredView(source, R.id.page_info_index, "field 'vPageIndex'"), R.id.page_info_index, "field 'vPageIndex'", TextView.class);
        target.vSystemBarPadding = Utils.findRequiredView(source, R.id.system_bar_padding, "field 'vSystemBarPadding'");
        target.vBackIcon = Utils.findRequiredView(source, R.id.navigation_back_icon, "field 'vBackIcon'");
    }

    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
