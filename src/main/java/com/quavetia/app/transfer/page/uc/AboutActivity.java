/*
 * Shows the app's about screen: the version text, links that open the user agreement and privacy
 * pages in WebViewActivity, and two entries that copy a contact string to the clipboard and
 * confirm it in a short dialog. The update card starts hidden. AboutUpdateObserver is registered
 * on the view model's publishInfo. Tapping the card opens UpdateActivity only when that info is
 * present and its publish flag is nonzero.
 */
package com.quavetia.app.transfer.page.uc;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ll.app.dfly.R;
import com.quavetia.app.base.bo.AppPublishInfo;
import com.quavetia.app.base.page.webview.WebViewActivity;
import app.order.pay.NoArgViewModelFactory;
import com.quavetia.app.transfer.page.update.UpdateActivity;
import app.transfer.uc.order.AboutUpdateObserver;
import app.transfer.uc.order.AboutViewModel;
import app.ui.sheet.IconMessageDialogFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.appcompat.app.ActionBar;

public class AboutActivity extends AppCompatActivity {
	public static final int NONE = 0;
	@BindView(R.id.app_version_name) public TextView vCurrentVersion;
	@BindView(R.id.update_version_tip) public TextView vUpdateTip;
	@BindView(R.id.update_version_layout) public CardView vUpdateTipLayout;
	public AboutViewModel viewModel;
	public ClipboardManager clipboardManager;

	/**
	 * One handler serves all five clickable views and branches on the id; a click from any other
	 * id does nothing.
	 */
	@OnClick({R.id.update_version_layout, R.id.contract_with_user, R.id.contract_about_privacy, R.id.app_kefu_qq_layout, R.id.app_kefu_layout})
	public void onViewClick(View v) {
		if (v.getId() == R.id.contract_with_user) {
			WebViewActivity.start(this, getString(R.string.tip_user_agreement), getString(R.string.contract_with_user));
		} else if (v.getId() == R.id.contract_about_privacy) {
			WebViewActivity.start(this, getString(R.string.tip_privacy), getString(R.string.contract_privacy));
		} else if (v.getId() == R.id.update_version_layout) {
			final AppPublishInfo info = viewModel.publishInfo.getValue();
			// Guards against tapping before publishInfo has a value and against info whose publish
			// flag is 0.
			if (info != null && info.getPublishFlag() != 0) {
				UpdateActivity.start(this, info);
			}
		} else if (v.getId() == R.id.app_kefu_layout) {
			final String email = getString(R.string.contact_email);
			// The copied text also serves as the clip label; the tip dialog shows the text
			// followed by the copied-to-clipboard message.
			clipboardManager.setPrimaryClip(ClipData.newPlainText(email, email));
			final String tip = String.format("%s\n%s", email, getString(R.string.tip_copy_to_clipboard));
			IconMessageDialogFragment.newInstance(tip, 1000L).show(getSupportFragmentManager(), "tip");
		} else if (v.getId() == R.id.app_kefu_qq_layout) {
			final String qqFamily = getString(R.string.contact_qq_family);
			clipboardManager.setPrimaryClip(ClipData.newPlainText(qqFamily, qqFamily));
			final String tip = String.format("%s\n%s", qqFamily, getString(R.string.tip_copy_to_clipboard));
			IconMessageDialogFragment.newInstance(tip, 1000L).show(getSupportFragmentManager(), "tip");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Unlike Up, other items go to the superclass, so menus added later still get default
		// handling.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_about);

		// Reuse the view model kept in this activity's store, or create and store a new one.
		ViewModelProvider.Factory factory = new NoArgViewModelFactory();
		ViewModelStore store = getViewModelStore();
		// getCanonicalName is null for local and anonymous classes, which is why that case throws.
		String canonicalName = AboutViewModel.class.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// The key matches the default key ViewModelProvider.get(Class) builds, so any other
		// default lookup of AboutViewModel in this store returns this same instance.
		String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
		viewModel = new ViewModelProvider(store, factory).get(key, AboutViewModel.class);

		// Must be set before any click can reach onViewClick, because the two copy branches use it
		// directly.
		clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		ButterKnife.bind(this, getWindow().getDecorView());
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setElevation(1.0f);
			bar.setDisplayHomeAsUpEnabled(true);
		}
		vCurrentVersion.setText("1.3.6");
		// Hidden on creation and only changed by AboutUpdateObserver, so the card appears only
		// after publish info arrives.
		vUpdateTipLayout.setVisibility(View.GONE);

		viewModel.publishInfo.observe(this, new AboutUpdateObserver(this));
	}
}
