/*
 * Wires the inflated layout to FragSession: each required view is found by id, type-checked with
 * Utils.castView where a type is declared, and stored in the fragment's public field. Clickable
 * views get a DebouncingOnClickListener that forwards to onViewClick or onObjectInput.
 * ButterKnife.bind in onViewCreated runs this constructor, so the fields are set before anything
 * else there uses them. Utils.findRequiredView throws when an id is missing from the layout,
 * naming the field in its message.
 */
package com.quavetia.app.transfer.page.session.frag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;

public class FragSession_ViewBinding implements Unbinder {
  public FragSession_ViewBinding(FragSession target, View view) {
    target.vTextInput = Utils.castView(Utils.findRequiredView(view, R.id.input_text, "field 'vTextInput'"), R.id.input_text, "field 'vTextInput'", EditText.class);
    View view2;
    // The switch button is only checked to be an ImageView and is never stored on the fragment;
    // its clicks go to onViewClick, which tells it apart from the send button by id.
    view2 = Utils.findRequiredView(view, R.id.input_object_switch, "field 'vInputSwitch' and method 'onViewClick'");
    Utils.castView(view2, R.id.input_object_switch, "field 'vInputSwitch'", ImageView.class);
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap is
    // handled once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.vMessageList = Utils.castView(Utils.findRequiredView(view, R.id.session_message_list, "field 'vMessageList'"), R.id.session_message_list, "field 'vMessageList'", RecyclerView.class);
    // Looked up only so that a layout lacking input_object_layout fails here; the result is
    // discarded.
    Utils.findRequiredView(view, R.id.input_object_layout, "field 'vInputObjectLayout'");
    view2 = Utils.findRequiredView(view, R.id.input_text_send, "field 'vSendText' and method 'onViewClick'");
    target.vSendText = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.vInputMethodLine = Utils.castView(Utils.findRequiredView(view, R.id.input_method_height, "field 'vInputMethodLine'"), R.id.input_method_height, "field 'vInputMethodLine'", Guideline.class);
    view2 = Utils.findRequiredView(view, R.id.input_obj_1_1, "field 'objInput1_1' and method 'onObjectInput'");
    target.objInput1_1 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectInput(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.input_obj_1_2, "field 'objInput1_2' and method 'onObjectInput'");
    target.objInput1_2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectInput(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.input_obj_1_3, "field 'objInput1_3' and method 'onObjectInput'");
    target.objInput1_3 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectInput(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.input_obj_1_4, "field 'objInput1_4' and method 'onObjectInput'");
    target.objInput1_4 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectInput(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.input_obj_2_1, "field 'objInput2_1' and method 'onObjectInput'");
    target.objInput2_1 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectInput(v);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.input_obj_2_2, "field 'objInput2_2' and method 'onObjectInput'");
    target.objInput2_2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectInput(v);
      }
    });
    // The last two tiles get no click listener, matching the ids listed in @OnClick on
    // onObjectInput.
    target.objInput2_3 = Utils.findRequiredView(view, R.id.input_obj_2_3, "field 'objInput2_3'");
    target.objInput2_4 = Utils.findRequiredView(view, R.id.input_obj_2_4, "field 'objInput2_4'");
  }

  /**
   * The fields stay assigned after unbind, so the fragment keeps its old view references until the
   * next bind replaces them.
   */
  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
