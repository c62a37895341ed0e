/*
 * Wires UpdateActivity's views by id and attaches the download button's click handler, which calls
 * startDownload. findRequiredView throws when an id is missing, so the layout must contain all six
 * views, including img_icon, which is checked but never stored.
 */
package com.quavetia.app.transfer.page.update;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import java.io.FileNotFoundException;
import io.reactivex.disposables.Disposable;

public class UpdateActivity_ViewBinding implements Unbinder {

  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    View view;
    Utils.castView(Utils.findRequiredView(source, R.id.img_icon, "field 'imgIcon'"), R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvVersionName = Utils.castView(Utils.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'"), R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvUpdateInfo = Utils.castView(Utils.findRequiredView(source, R.id.tv_update_info, "field 'tvUpdateInfo'"), R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    // Debounced so a rapid double tap yields one click; together with the disposable check below,
    // this keeps a second download from starting while one is running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        UpdateActivity activity = target;
        if (activity.publishInfo != null) {
          Disposable disposable = activity.downloadDisposable;
          // 仅在没有进行中的下载时开始下载
          if (disposable == null || disposable.isDisposed()) {
            try {
              activity.downloadDisposable = activity.startDownload();
            } catch (FileNotFoundException e) {
              // Raised when the APK file cannot be opened for writing; nothing was subscribed, so
              // downloadDisposable keeps its old value.
              activity.showToast("保存安装文件失败");
            }
          }
        }
      }
    });
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvUpdateText = Utils.castView(Utils.findRequiredView(source, R.id.tv_update_text, "field 'tvUpdateText'"), R.id.tv_update_text, "field 'tvUpdateText'", TextView.class);
  }

  @Override
  public void unbind() {
    // 绑定的控件不在这里释放
  }
}
