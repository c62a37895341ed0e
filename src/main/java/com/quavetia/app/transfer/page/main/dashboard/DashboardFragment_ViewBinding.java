package com.quavetia.app.transfer.page.main.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.c_2;

/**
 * Fills the three bound fields by id. The list and the action pass their expected class, while
 * vEmptyTip is kept as a plain View and passes none.
 */
public class DashboardFragment_ViewBinding implements Unbinder {
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    target.vSessionList = c_2.a(c_2.b(source, R.id.session_list, "field 'vSessionList'"), R.id.session_list, "field 'vSessionList'", RecyclerView.class);
    target.vEmptyTip = c_2.b(source, R.id.empty_tip, "field 'vEmptyTip'");
    target.vEmptyAction = c_2.a(c_2.b(source, R.id.empty_action, "field 'vEmptyAction'"), R.id.empty_action, "field 'vEmptyAction'", TextView.class);
  }
}
