/*
 * Binds the eight view fields of ActivitySmsSelector from its view tree. Each id is looked up with
 * findRequiredView, which fails with the given field description when the id is absent. castView
 * then checks the found view against the field's type. The save-result layout is stored as a plain
 * View, so it alone skips the cast.
 */
package com.quavetia.app.transfer.page.sms.select;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.Utils;

public class ActivitySmsSelector_ViewBinding implements Unbinder {
	/**
	 * The field must be declared as the class passed to castView; changing a field's type without
	 * changing this call makes the cast check fail at bind time.
	 */
	public ActivitySmsSelector_ViewBinding(ActivitySmsSelector target, View source) {
		target.vCategoryPager = Utils.castView(Utils.findRequiredView(source, R.id.category_pager, "field 'vCategoryPager'"), R.id.category_pager, "field 'vCategoryPager'", ViewPager.class);
		target.indicatorView = Utils.castView(Utils.findRequiredView(source, R.id.category_indicator, "field 'indicatorView'"), R.id.category_indicator, "field 'indicatorView'", UnderlineIndicatorView.class);
		target.vSelectStatus = Utils.castView(Utils.findRequiredView(source, R.id.select_status, "field 'vSelectStatus'"), R.id.select_status, "field 'vSelectStatus'", TextView.class);
		target.vBtnSelect = Utils.castView(Utils.findRequiredView(source, R.id.btn_save, "field 'vBtnSelect'"), R.id.btn_save, "field 'vBtnSelect'", TextView.class);
		target.vSaveResultLayout = Utils.findRequiredView(source, R.id.save_result_layout, "field 'vSaveResultLayout'");
		target.vSaveName = Utils.castView(Utils.findRequiredView(source, R.id.save_file_name, "field 'vSaveName'"), R.id.save_file_name, "field 'vSaveName'", TextView.class);
		target.vBtnOpen = Utils.castView(Utils.findRequiredView(source, R.id.open_save_file, "field 'vBtnOpen'"), R.id.open_save_file, "field 'vBtnOpen'", TextView.class);
		target.vShareToWx = Utils.castView(Utils.findRequiredView(source, R.id.share_file_to_wechat, "field 'vShareToWx'"), R.id.share_file_to_wechat, "field 'vShareToWx'", TextView.class);
	}

	@Override
	public void unbind() {
		// 绑定的控件不在这里释放
	}
}
