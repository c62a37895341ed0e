/*
 * Sets ActivityFileDownload.recyclerView from the view with id recyclerview, failing through
 * ButterKnife's Utils when that view is missing or is not a RecyclerView; unbind releases nothing.
 */
package com.quavetia.app.transfer.page.file.save;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class ActivityFileDownload_ViewBinding implements Unbinder {
    public ActivityFileDownload_ViewBinding(ActivityFileDownload target, View source) {
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'"), R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // 绑定的控件不在这里释放
    }
}
