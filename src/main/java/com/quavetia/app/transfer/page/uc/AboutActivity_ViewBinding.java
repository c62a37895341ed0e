/*
 * Wires AboutActivity's three view fields and sends clicks from five views to its onViewClick.
 * Every view is fetched with findRequiredView, so a layout missing any id fails the bind. Each
 * listener is a DebouncingOnClickListener, which ignores a repeat click arriving before it has
 * re-enabled itself, so a quick double tap does not open two screens.
 */
package com.quavetia.app.transfer.page.uc;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ll.app.dfly.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {

	public AboutActivity_ViewBinding(final AboutActivity target, View source) {
		target.vCurrentVersion = Utils.castView(Utils.findRequiredView(source, R.id.app_version_name, "field 'vCurrentVersion'"), R.id.app_version_name, "field 'vCurrentVersion'", TextView.class);
		target.vUpdateTip = Utils.castView(Utils.findRequiredView(source, R.id.update_version_tip, "field 'vUpdateTip'"), R.id.update_version_tip, "field 'vUpdateTip'", TextView.class);
		// The update card is looked up once and used both for the field and for its click
		// listener, so its description names both uses.
		View updateLayout = Utils.findRequiredView(source, R.id.update_version_layout, "field 'vUpdateTipLayout' and method 'onViewClick'");
		target.vUpdateTipLayout = Utils.castView(updateLayout, R.id.update_version_layout, "field 'vUpdateTipLayout'", CardView.class);
		updateLayout.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View arg0) {
				target.onViewClick(arg0);
			}
		});
		// The remaining four views only receive listeners; no field keeps them.
		Utils.findRequiredView(source, R.id.contract_with_user, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View arg0) {
				target.onViewClick(arg0);
			}
		});
		Utils.findRequiredView(source, R.id.contract_about_privacy, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View arg0) {
				target.onViewClick(arg0);
			}
		});
		Utils.findRequiredView(source, R.id.app_kefu_qq_layout, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View arg0) {
				target.onViewClick(arg0);
			}
		});
		Utils.findRequiredView(source, R.id.app_kefu_layout, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View arg0) {
				target.onViewClick(arg0);
			}
		});
	}

	@Override
	public void unbind() {
		// 绑定的控件不在这里释放
	}
}
