/*
 * ButterKnife binding for MediaGridViewHolder that looks up each of the nine required views by id
 * and casts it to its field's type. A missing id or a wrong type throws when the holder is built.
 * No listeners are set here, since the holder attaches its own after binding.
 */
package com.quavetia.app.transfer.page.media.save;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.app.dfly.R;
import com.quavetia.app.matisse.internal.ui.widget.CheckView2;

public class MediaGridViewHolder_ViewBinding implements Unbinder {
  public MediaGridViewHolder_ViewBinding(MediaGridViewHolder target, View source) {
    target.vInfoLayout = Utils.castView(Utils.findRequiredView(source, R.id.save_image_info_layout, "field 'vInfoLayout'"), R.id.save_image_info_layout, "field 'vInfoLayout'", RelativeLayout.class);
    target.vSavedImage = Utils.castView(Utils.findRequiredView(source, R.id.saved_image, "field 'vSavedImage'"), R.id.saved_image, "field 'vSavedImage'", AppCompatImageView.class);
    // show_video_duration is the overlay on a saved image, while video_duration below sits inside
    // the info panel.
    target.vVideoDuration = Utils.castView(Utils.findRequiredView(source, R.id.show_video_duration, "field 'vVideoDuration'"), R.id.show_video_duration, "field 'vVideoDuration'", TextView.class);
    target.vMediaType = Utils.castView(Utils.findRequiredView(source, R.id.media_type, "field 'vMediaType'"), R.id.media_type, "field 'vMediaType'", AppCompatImageView.class);
    target.vMediaSize = Utils.castView(Utils.findRequiredView(source, R.id.media_size, "field 'vMediaSize'"), R.id.media_size, "field 'vMediaSize'", TextView.class);
    target.vVideoLength = Utils.castView(Utils.findRequiredView(source, R.id.video_duration, "field 'vVideoLength'"), R.id.video_duration, "field 'vVideoLength'", TextView.class);
    target.vMediaName = Utils.castView(Utils.findRequiredView(source, R.id.media_name, "field 'vMediaName'"), R.id.media_name, "field 'vMediaName'", TextView.class);
    // CheckView2 type must match the layout, or the cast throws.
    target.vCheckView = Utils.castView(Utils.findRequiredView(source, R.id.media_select, "field 'vCheckView'"), R.id.media_select, "field 'vCheckView'", CheckView2.class);
    // Check area bound last; the holder sets its click listener right after this constructor
    // returns.
    target.vCheckLayout = Utils.castView(Utils.findRequiredView(source, R.id.check_layout, "field 'vCheckLayout'"), R.id.check_layout, "field 'vCheckLayout'", FrameLayout.class);
  }

  /**
   * Empty; the holder's fields keep their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
