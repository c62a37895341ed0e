/*
 * ButterKnife.bind on WifiShareActivity runs this binding, which assigns its seven view fields by
 * id, one after another. Each lookup throws an exception naming the field if the id is missing or
 * the view has the wrong type. In that case the fields later in the sequence stay unset.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class WifiShareActivity_ViewBinding implements Unbinder {
  public WifiShareActivity_ViewBinding(WifiShareActivity target, View source) {
    target.vMainCode = Utils.castView(Utils.findRequiredView(source, R.id.share_qr_code, "field 'vMainCode'"), R.id.share_qr_code, "field 'vMainCode'", ImageView.class);
    // vMore1 and vMore2 are the containers for the extra codes, while vCodeMore1 and vCodeMore2
    // are the image views inside the beiyong layouts.
    target.vMore1 = Utils.castView(Utils.findRequiredView(source, R.id.qr_more_1_layout, "field 'vMore1'"), R.id.qr_more_1_layout, "field 'vMore1'", RelativeLayout.class);
    target.vMore2 = Utils.castView(Utils.findRequiredView(source, R.id.qr_more_2_layout, "field 'vMore2'"), R.id.qr_more_2_layout, "field 'vMore2'", RelativeLayout.class);
    // The tip_step_3 title and content views are bound to vMoreTipTitle and vMoreTipContent.
    target.vMoreTipTitle = Utils.castView(Utils.findRequiredView(source, R.id.tip_step_3, "field 'vMoreTipTitle'"), R.id.tip_step_3, "field 'vMoreTipTitle'", TextView.class);
    target.vMoreTipContent = Utils.castView(Utils.findRequiredView(source, R.id.tip_step_3_content, "field 'vMoreTipContent'"), R.id.tip_step_3_content, "field 'vMoreTipContent'", TextView.class);
    target.vCodeMore1 = Utils.castView(Utils.findRequiredView(source, R.id.beiyong1_qr_code, "field 'vCodeMore1'"), R.id.beiyong1_qr_code, "field 'vCodeMore1'", ImageView.class);
    target.vCodeMore2 = Utils.castView(Utils.findRequiredView(source, R.id.beiyong2_qr_code, "field 'vCodeMore2'"), R.id.beiyong2_qr_code, "field 'vCodeMore2'", ImageView.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
