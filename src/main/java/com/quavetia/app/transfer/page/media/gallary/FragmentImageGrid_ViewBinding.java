/*
 * Fills the three @BindView fields of FragmentImageGrid from the given view. findRequiredView
 * throws when an id is absent, and castView throws when the view has another type; the quoted
 * field name only appears in that error message. unbind does nothing, so the fields keep their
 * view references afterwards.
 */
package com.quavetia.app.transfer.page.media.gallary;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class FragmentImageGrid_ViewBinding implements Unbinder {
    public FragmentImageGrid_ViewBinding(FragmentImageGrid target, View source) {
        target.vRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.image_grid, "field 'vRecyclerView'"), R.id.image_grid, "field 'vRecyclerView'", RecyclerView.class);
        target.vSystemPadding = Utils.castView(Utils.findRequiredView(source, R.id.system_bar_padding, "field 'vSystemPadding'"), R.id.system_bar_padding, "field 'vSystemPadding'", FrameLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar
            , "field 'toolbar'"), R.id.toolbar
            , "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
