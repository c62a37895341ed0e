/*
 * Copies the three views that DashboardFragment declares with @BindView into its fields.
 * ButterKnife.bind in onViewCreated constructs it with the fragment's root view.
 */
package com.quavetia.app.transfer.page.main.dashboard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class DashboardFragment_ViewBinding implements Unbinder {
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has another type; each message names the field.
    target.vSessionList = Utils.castView(Utils.findRequiredView(source, R.id.session_list, "field 'vSessionList'"), R.id.session_list, "field 'vSessionList'", RecyclerView.class);
    target.vEmptyTip = Utils.findRequiredView(source, R.id.empty_tip, "field 'vEmptyTip'");
    target.vEmptyAction = Utils.castView(Utils.findRequiredView(source, R.id.empty_action, "field 'vEmptyAction'"), R.id.empty_action, "field 'vEmptyAction'", TextView.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
