package com.quavetia.app.transfer.page.file.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class ActivitySelectFile_ViewBinding implements Unbinder {
    public ActivitySelectFile_ViewBinding(ActivitySelectFile target, View source) {
        // the path list is only checked for here; the activity looks it up by id itself
        RecyclerView pathView = Utils.castView(Utils.findRequiredView(source, R.id.import_path_stack_container, "field 'vPathView'"), R.id.import_path_stack_container, "field 'vPathView'", RecyclerView.class);
        // vFileList is filled from R.id.import_file_list; onCreate sets its layout manager and
        // adapter right after binding.
        target.vFileList = Utils.castView(Utils.findRequiredView(source, R.id.import_file_list, "field 'vFileList'"), R.id.import_file_list, "field 'vFileList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
