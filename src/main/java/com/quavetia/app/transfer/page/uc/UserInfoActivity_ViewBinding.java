/*
 * ButterKnife.bind on UserInfoActivity runs this binding, which assigns five of its view fields by
 * id and routes clicks on exit_layout to onViewClick. Each lookup throws an exception naming the
 * field or method if the id is missing or the view has the wrong type.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UserInfoActivity_ViewBinding implements Unbinder {
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    target.vAvatarView = Utils.castView(Utils.findRequiredView(source, R.id.user_avatar, "field 'vAvatarView'"), R.id.user_avatar, "field 'vAvatarView'", ImageView.class);
    target.vNikeView = Utils.castView(Utils.findRequiredView(source, R.id.nike_name, "field 'vNikeView'"), R.id.nike_name, "field 'vNikeView'", TextView.class);
    target.vLoginName = Utils.castView(Utils.findRequiredView(source, R.id.login_name, "field 'vLoginName'"), R.id.login_name, "field 'vLoginName'", TextView.class);
    target.vPassword = Utils.castView(Utils.findRequiredView(source, R.id.login_password, "field 'vPassword'"), R.id.login_password, "field 'vPassword'", TextView.class);
    target.vPhoneNumber = Utils.castView(Utils.findRequiredView(source, R.id.phone_number, "field 'vPhoneNumber'"), R.id.phone_number, "field 'vPhoneNumber'", TextView.class);
    View view;
    // The exit view is looked up only to attach the listener and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.exit_layout, "method 'onViewClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick. target is
    // final so the anonymous listener can capture it and forward the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
