/*
 * Assigns the two option views to their fields and also requires a clear_opt_3 view to exist, so a
 * layout missing any of these three ids fails the bind.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class ClearStorageActivity_ViewBinding implements Unbinder {
	public ClearStorageActivity_ViewBinding(ClearStorageActivity target, View source) {
		target.vOpt1 = Utils.findRequiredView(source, R.id.clear_opt_1, "field 'vOpt1'");
		target.vOpt2 = Utils.findRequiredView(source, R.id.clear_opt_2, "field 'vOpt2'");
		Utils.findRequiredView(source, R.id.clear_opt_3, "field 'vOpt3'");
	}

	@Override
	public void unbind() {
		// 绑定的控件不在这里释放
	}
}
