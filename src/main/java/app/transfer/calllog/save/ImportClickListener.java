/*
 * Handles the import button: collects the entries with no store URI, inserts them into the system
 * call log in batches on an io thread, saves the updated list back into the message, then
 * refreshes the screen on the main thread. A loading dialog covers the work, and a failure shows a
 * tip dialog.
 */
package app.transfer.calllog.save;

import android.content.ContentResolver;
import android.text.TextUtils;
import android.view.View;

import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;


import java.util.ArrayList;
import java.util.List;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImportClickListener implements View.OnClickListener {

	public final ActivitySaveCallLog activity;

	public ImportClickListener(ActivitySaveCallLog activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		CallLogViewModel viewModel = activity.viewModel;
		ContentResolver resolver = activity.getContentResolver();
		List<CallLogInfo> callLogs = viewModel.callLogs.getValue();
		Single save = null;
		// A null or empty list, or one where every entry already has a store URI, leaves save null
		// and the click does nothing.
		if (callLogs != null && callLogs.size() != 0) {
			/*待导入的列表*/
			ArrayList<CallLogInfo> unsave = new ArrayList<>();
			for (CallLogInfo info : callLogs) {

				if (TextUtils.isEmpty(info.getStoreUri())) {
					unsave.add(info);
				}
			}
			if (unsave.size() != 0) {
				/*每500条为一批写入通话记录*/
				Flowable<CallLogInfo> source = Flowable.fromIterable(unsave);
				// For example, 1,200 pending entries become batches of 500, 500 and 200, and each
				// map call returns its batch size.
				Flowable inserted = source.buffer(500).map(new CallLogInserter(resolver));
				ImportCountLogger countLogger = ImportCountLogger.INSTANCE;
				Flowable logged = inserted.doOnNext(countLogger);
				// lastOrError keeps only the final batch size; the saver runs on the io thread
				// before observeOn switches to the main thread, and it writes the full list, not
				// only the pending entries.
				save = logged.lastOrError().doOnSuccess(new CallLogSaver(viewModel, callLogs)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			}
		}
		if (save == null) {
			return;
		}
		activity.loadingDialog.show(activity.getSupportFragmentManager(), "loading");
		LoadingDialogFragment loadingDialog = activity.loadingDialog;
		/*关键操作：隐藏Loading*/
		save.doFinally(new ImportLoadingDismisser(loadingDialog))
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(Integer integer) {

						ActivitySaveCallLog.refreshViews(activity);
						// New store URIs change each row's saved marker, so every row is bound
						// again.
						activity.adapter.notifyDataSetChanged();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

						MessageDialogFragment.newInstance("导入失败", 0L).show(activity.getSupportFragmentManager(), "tip");
					}
				});
	}
}
