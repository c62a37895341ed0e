package com.quavetia.app.transfer.page.update;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.b;
import e.b.c_2;

import java.io.FileNotFoundException;

public class UpdateActivity_ViewBinding implements Unbinder {

  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    View view;
    c_2.a(c_2.b(source, R.id.img_icon, "field 'imgIcon'"), R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvVersionName = c_2.a(c_2.b(source, R.id.tv_version_name, "field 'tvVersionName'"), R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvUpdateInfo = c_2.a(c_2.b(source, R.id.tv_update_info, "field 'tvUpdateInfo'"), R.id.tv_update_info, "field 'tvUpdateInfo'", TextView.class);
    view = c_2.b(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
    target.btnDownload = c_2.a(view, R.id.btn_download, "field 'btnDownload'", Button.class);
    view.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        UpdateActivity activity = target;
        if (activity.publishInfo != null) {
          g.a.p.b disposable = activity.downloadDisposable;
          // 仅在没有进行中的下载时开始下载
          if (disposable == null || disposable.e()) {
            try {
              activity.downloadDisposable = activity.startDownload();
            } catch (FileNotFoundException e) {
              activity.showToast("保存安装文件失败");
            }
          }
        }
      }
    });
    target.progressBar = c_2.a(c_2.b(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvUpdateText = c_2.a(c_2.b(source, R.id.tv_update_text, "field 'tvUpdateText'"), R.id.tv_update_text, "field 'tvUpdateText'", TextView.class);
  }
}
