/*
 * Shows two clearable storage categories, session content and installer packages, and their sizes.
 * Each option view gets its title, description and click listener. Two size observers are
 * registered on the TransferSizeViewModel. The view model is then asked to size the "extras"
 * external-files folder, and the size of the "app_archive" folder is posted to pendingSize. Both
 * folders are kept in fields.
 */
package com.quavetia.app.transfer.page.uc;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import app.order.pay.NoArgViewModelFactory;
import app.transfer.uc.order.ClearApkClickListener;
import app.transfer.uc.order.ClearApkSizeObserver;
import app.transfer.uc.order.ClearSessionClickListener;
import app.transfer.uc.order.ClearSessionSizeObserver;
import app.transfer.uc.order.TransferSizeViewModel;
import app.utils.CommonUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import java.io.File;
import androidx.appcompat.app.ActionBar;

public class ClearStorageActivity extends AppCompatActivity {
	public static final int NONE = 0;

	@BindView(R.id.clear_opt_1) public View vOpt1;
	@BindView(R.id.clear_opt_2) public View vOpt2;

	public File extrasDir;
	public File archiveDir;

	public TransferSizeViewModel viewModel;

	/**
	 * The container must hold views with ids clear_content_name and clear_content_desc; both
	 * options share these child ids, so lookups are scoped to the given container.
	 */
	public final void bindOption(View container, String title, String desc) {
		final TextView vTitle = container.findViewById(R.id.clear_content_name);
		final TextView vSubTitle = container.findViewById(R.id.clear_content_desc);
		vTitle.setText(title);
		vSubTitle.setText(desc);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only Up finishes the activity; other items fall back to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_clear_storage);

		// Reuse the view model kept in this activity's store, or create and store a new one.
		ViewModelProvider.Factory factory = new NoArgViewModelFactory();
		ViewModelStore store = getViewModelStore();
		// getCanonicalName is null for local or anonymous classes, hence the exception.
		String canonicalName = TransferSizeViewModel.class.getCanonicalName();
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// Matches the default key of ViewModelProvider.get(Class), so default lookups elsewhere in
		// this store share this instance.
		String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
		viewModel = new ViewModelProvider(store, factory).get(key, TransferSizeViewModel.class);

		ButterKnife.bind(this, getWindow().getDecorView());

		bindOption(vOpt1, "会话内容", "会话中收到和发出的消息");
		vOpt1.setOnClickListener(new ClearSessionClickListener(this));

		bindOption(vOpt2, "安装包", "收到的安装包");
		vOpt2.setOnClickListener(new ClearApkClickListener(this));

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setElevation(1.0f);
			bar.setDisplayHomeAsUpEnabled(true);
		}

		// pendingSize drives the installer-package observer and totalSize the session observer;
		// the names do not mirror each other.
		viewModel.pendingSize.observe(this, new ClearApkSizeObserver(this));
		viewModel.totalSize.observe(this, new ClearSessionSizeObserver(this));

		// getExternalFilesDir returns null when external storage is unavailable, and the null is
		// passed on unchanged.
		extrasDir = getExternalFilesDir("extras");
		archiveDir = getExternalFilesDir("app_archive");
		viewModel.updateSize(extrasDir);
		// The folder size is computed here on the main thread; postValue delivers it to the
		// observer on a later main-thread pass.
		viewModel.pendingSize.postValue(CommonUtils.getFolderSize(archiveDir));
	}
}
