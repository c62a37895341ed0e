/*
 * Binds OrderHistoryActivity's two view fields by finding each id under the given root and casting
 * it to the field's type. findRequiredView fails with the quoted field description when the id is
 * absent, and castView fails when the view has another type.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity activity, View view) {
        activity.vHistoryList = Utils.castView(Utils.findRequiredView(view, R.id.history_list,
                "field 'vHistoryList'"), R.id.history_list,
                "field 'vHistoryList'", RecyclerView.class);

        activity.vEmptyTip = Utils.castView(
                Utils.findRequiredView(view, R.id.empty_tip,
                        "field 'vEmptyTip'"), R.id.empty_tip,
                "field 'vEmptyTip'", TextView.class);
    }

    /**
     * Leaves both fields pointing at their views.
     */
    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
