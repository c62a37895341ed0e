package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import e.b.b;
import e.b.c_2;

/**
 * Five views route taps to onViewClick, which branches on view id. A new clickable id needs both a
 * listener here and a branch there.
 */
public class AboutActivity_ViewBinding implements Unbinder {

	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
		target.vCurrentVersion = c_2.a(c_2.b(source, R.id.app_version_name, "field 'vCurrentVersion'"), R.id.app_version_name, "field 'vCurrentVersion'", TextView.class);
		target.vUpdateTip = c_2.a(c_2.b(source, R.id.update_version_tip, "field 'vUpdateTip'"), R.id.update_version_tip, "field 'vUpdateTip'", TextView.class);
		// The update row is both a field and a click target, so it is looked up once and the view
		// reused.
		View updateLayout = c_2.b(source, R.id.update_version_layout, "field 'vUpdateTipLayout' and method 'onViewClick'");
		target.vUpdateTipLayout = c_2.a(updateLayout, R.id.update_version_layout, "field 'vUpdateTipLayout'", CardView.class);
		updateLayout.setOnClickListener(new b() {
			@Override
			public void a(View arg0) {
				target.onViewClick(arg0);
			}
		});
		// These four views are not kept in fields; only their click listeners are set.
		c_2.b(source, R.id.contract_with_user, "method 'onViewClick'").setOnClickListener(new b() {
			@Override
			public void a(View arg0) {
				target.onViewClick(arg0);
			}
		});
		c_2.b(source, R.id.contract_about_privacy, "method 'onViewClick'").setOnClickListener(new b() {
			@Override
			public void a(View arg0) {
				target.onViewClick(arg0);
			}
		});
		c_2.b(source, R.id.app_kefu_qq_layout, "method 'onViewClick'").setOnClickListener(new b() {
			@Override
			public void a(View arg0) {
				target.onViewClick(arg0);
			}
		});
		c_2.b(source, R.id.app_kefu_layout, "method 'onViewClick'").setOnClickListener(new b() {
			@Override
			public void a(View arg0) {
				target.onViewClick(arg0);
			}
		});
	}

}
