/*
 * Connects the guide activity's annotated fields to views found by ID under the given root. Both
 * option layouts get a debounced click listener that passes the tapped view to onViewClicked,
 * where the view's ID picks the branch.
 */
package com.quavetia.app.transfer.page.auth;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class ActivityAuthorizeGuide_ViewBinding implements Unbinder {

    /**
     * findRequiredView fails when the layout lacks an ID, and castView fails when the view is not
     * an ImageView, so a layout change without matching IDs breaks at bind time.
     */
    public ActivityAuthorizeGuide_ViewBinding(final ActivityAuthorizeGuide target, final View source) {
        View view = Utils.findRequiredView(source, R.id.auth_type_device_layout, "field 'vAuthLayoutDevice' and method 'onViewClicked'");
        target.vAuthLayoutDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.auth_type_user_layout, "field 'vAuthLayoutUser' and method 'onViewClicked'");
        target.vAuthLayoutUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.vSystemBar = Utils.findRequiredView(source, R.id.system_bar_padding, "field 'vSystemBar'");
        target.vUnlockImage = Utils.castView(Utils.findRequiredView(source, R.id.unlock_image, "field 'vUnlockImage'"), R.id.unlock_image, "field 'vUnlockImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
