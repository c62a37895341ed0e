/*
 * Lets the user pick SMS messages by box type and save them to a document the user chooses.
 * READ_SMS is requested first. A granted permission starts SmsLoader on an IO thread behind a
 * loading dialog, and a denied one shows a tip dialog. The pager gets one page per SmsBoxType
 * constant, and the indicator gets the same labels in the same order. A result from the document
 * picker (request code 1000) runs CsvExportWriter on an IO thread, reusing the same loading
 * dialog. The shared SmsListViewModel feeds the status text and the save-result panel through two
 * observers.
 */
package com.quavetia.app.transfer.page.sms.select;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.app.dfly.R;
import sms.box.SmsBoxType;
import sms.list.vm.BackupClickListener;
import sms.list.vm.CsvExportWriter;
import sms.list.vm.DismissDialogTask;
import sms.list.vm.ErrorLogConsumer;
import sms.list.vm.FinishActivityTask;
import sms.list.vm.NoOpClickListener;
import sms.list.vm.PageChangeListener;
import sms.list.vm.RefreshDismissListener;
import sms.list.vm.SaveFailedHandler;
import sms.list.vm.SaveResultHandler;
import sms.list.vm.SaveResultObserver;
import sms.list.vm.SelectStatusUpdater;
import sms.list.vm.SmsListViewModel;
import sms.list.vm.SmsLoader;
import sms.list.vm.UriSaveConsumer;
import sms.list.ui.SmsListFragment;
import app.utils.permission.PermissionActivity;
import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public class ActivitySmsSelector extends PermissionActivity {
	public static final int NONE = 0;
	public SmsListViewModel viewModel;


	@BindView(R.id.category_pager) public ViewPager vCategoryPager;
	@BindView(R.id.category_indicator) public UnderlineIndicatorView indicatorView;
	@BindView(R.id.select_status) public TextView vSelectStatus;
	@BindView(R.id.btn_save) public TextView vBtnSelect;
	@BindView(R.id.save_result_layout) public View vSaveResultLayout;
	@BindView(R.id.save_file_name) public TextView vSaveName;
	@BindView(R.id.open_save_file) public TextView vBtnOpen;
	@BindView(R.id.share_file_to_wechat) public TextView vShareToWx;

	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	/**
	 * One dialog instance serves both background tasks; each chain dismisses it in doFinally, so
	 * it closes on success and on error alike.
	 */
	public final LoadingDialogFragment loader = LoadingDialogFragment.newInstance();
	public final Runnable pendingTask = new FinishActivityTask(this);


	@Override
	public List<String> getRequestedPermissions() {
		// READ_SMS is the only permission asked for; PermissionActivity reports the outcome
		// through onPermissionsGranted or onPermissionsDenied.
		final List<String> list = new ArrayList<>();
		list.add(Manifest.permission.READ_SMS);
		return list;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		// Returns true for every item, so no menu item reaches the superclass; only Up also
		// finishes the activity.
		return true;
	}

	@Override
	public void onPermissionsDenied(List<String> permsArr) {
		final MessageDialogFragment dialog = MessageDialogFragment.newInstance("需要读短信权限", 3000L);
		// The listener is given this activity, so dismissing the tip hands control back here.
		dialog.dismissListener = new RefreshDismissListener(this);
		dialog.show(getSupportFragmentManager(), "tip");
	}

	@Override
	public void onPermissionsGranted() {
		loader.show(getSupportFragmentManager(), "loading");
		// The loader runs with the view model and content resolver on Schedulers.io(), and its
		// result is handled on the main thread. Success goes to SaveResultHandler and errors only
		// to ErrorLogConsumer, so a failed load leaves the pages as they were.
		Single.create(new SmsLoader(viewModel, getContentResolver()))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doFinally(new DismissDialogTask(loader))
			.subscribe(new SaveResultHandler(this), ErrorLogConsumer.INSTANCE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request 1000 with RESULT_OK and a non-null intent; cancelled picks and
		// other requests fall through silently.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			if (data != null) {
				final Uri uri = data.getData();
				loader.show(getSupportFragmentManager(), "loading");
				Single.create(new CsvExportWriter(this, uri))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doFinally(new DismissDialogTask(loader))
					.subscribe(new UriSaveConsumer(this, uri), new SaveFailedHandler(this));
			}
		}
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.activity_sms_selector);

		// Scoping to this activity keeps the view model across configuration changes, so loaded
		// data survives rotation.
		viewModel = new ViewModelProvider(this).get(SmsListViewModel.class);
		// Must follow setContentView, because the bound views are looked up in the inflated
		// layout.
		ButterKnife.bind(this, getWindow().getDecorView());

		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
		}

		final List<String> labels = new ArrayList<>();
		// Titles are read in enum order, matching the adapter's page order, so title i and page i
		// name the same box type.
		int size = SmsBoxType.values().length;
		for (int i = NONE; i < size; i++) {
			labels.add(SmsBoxType.values()[i].label);
		}
		indicatorView.setTitles(labels);
		vCategoryPager.setAdapter(new SmsCategoryAdapter(getSupportFragmentManager()));
		vCategoryPager.addOnPageChangeListener(new PageChangeListener(this));
		vBtnSelect.setOnClickListener(new BackupClickListener(this));

		// A click listener makes the panel clickable, so taps on it are consumed and do not reach
		// the views underneath.
		vSaveResultLayout.setOnClickListener(NoOpClickListener.INSTANCE);

		viewModel.statusMessage.observe(this, new SelectStatusUpdater(this));
		viewModel.exportUri.observe(this, new SaveResultObserver(this));
	}

	/**
	 * Pages and titles both come from SmsBoxType.values(), so adding a constant adds a page
	 * without other changes.
	 */
	public static class SmsCategoryAdapter extends FragmentStatePagerAdapter {

		public SmsCategoryAdapter(FragmentManager manager) {
			// With this behaviour only the visible page's fragment is resumed; neighbouring pages
			// stop at STARTED.
			super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			SmsBoxType box = SmsBoxType.values()[position];
			Fragment fragment = new SmsListFragment();
			Bundle bundle = new Bundle();
			// The argument is the constant's name(), so renaming a constant changes the string
			// each SmsListFragment receives.
			bundle.putString("category", box.name());
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			return SmsBoxType.values().length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			final SmsBoxType type = SmsBoxType.values()[position];
			return type.label;
		}
	}

}
