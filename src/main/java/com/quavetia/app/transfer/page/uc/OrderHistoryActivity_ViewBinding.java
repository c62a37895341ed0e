package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.c_2;

public class OrderHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Fills vHistoryList and vEmptyTip from views under the given root, looked up by their layout
     * ids.
     */
    public OrderHistoryActivity_ViewBinding(OrderHistoryActivity activity, View view) {
        activity.vHistoryList = c_2.a(c_2.b(view, R.id.history_list,
                "field 'vHistoryList'"), R.id.history_list,
                "field 'vHistoryList'", RecyclerView.class);

        activity.vEmptyTip = c_2.a(
                c_2.b(view, R.id.empty_tip,
                        "field 'vEmptyTip'"), R.id.empty_tip,
                "field 'vEmptyTip'", TextView.class);
    }
}
