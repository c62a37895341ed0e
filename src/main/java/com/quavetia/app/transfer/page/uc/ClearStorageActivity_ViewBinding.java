package com.quavetia.app.transfer.page.uc;

import android.view.View;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.c_2;

public class ClearStorageActivity_ViewBinding implements Unbinder {
	public ClearStorageActivity_ViewBinding(ClearStorageActivity target, View source) {
		target.vOpt1 = c_2.b(source, R.id.clear_opt_1, "field 'vOpt1'");
		target.vOpt2 = c_2.b(source, R.id.clear_opt_2, "field 'vOpt2'");
		// clear_opt_3 is looked up but is not stored in any field.
		c_2.b(source, R.id.clear_opt_3, "field 'vOpt3'");
	}
}
