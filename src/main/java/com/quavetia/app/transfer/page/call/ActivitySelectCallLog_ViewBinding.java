/*
 * Binds the call-log picker's list and its three buttons to the activity's fields by ID. Each
 * button gets a debounced click listener that calls onClickView with the tapped view, so one
 * handler serves all three and tells them apart by ID.
 */
package com.quavetia.app.transfer.page.call;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class ActivitySelectCallLog_ViewBinding implements Unbinder {

    /**
     * A missing ID, or a view that is not a RecyclerView or TextView, makes the lookup fail during
     * construction. The single view variable is reused, so each listener goes on the same view
     * that was just stored in its field.
     */
    public ActivitySelectCallLog_ViewBinding(final ActivitySelectCallLog target, View source) {
        target.vDataList = Utils.castView(Utils.findRequiredView(source, R.id.call_log_list, "field 'vDataList'"), R.id.call_log_list, "field 'vDataList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.select_option_200, "field 'vSelected200' and method 'onClickView'");
        target.vSelected200 = Utils.castView(view, R.id.select_option_200, "field 'vSelected200'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_option_all, "field 'vSelectedAll' and method 'onClickView'");
        target.vSelectedAll = Utils.castView(view, R.id.select_option_all, "field 'vSelectedAll'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_sure, "field 'vSelectSure' and method 'onClickView'");
        target.vSelectSure = Utils.castView(view, R.id.select_sure, "field 'vSelectSure'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
