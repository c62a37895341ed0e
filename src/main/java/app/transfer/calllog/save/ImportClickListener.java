package app.transfer.calllog.save;

import android.content.ContentResolver;
import android.text.TextUtils;
import android.view.View;

import app.ui.sheet.LoadingDialogFragment;
import app.ui.sheet.MessageDialogFragment;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;

import g.a.s.e.b.r;

import java.util.ArrayList;
import java.util.List;

public class ImportClickListener implements View.OnClickListener {

	public final ActivitySaveCallLog activity;

	public ImportClickListener(ActivitySaveCallLog activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		CallLogViewModel viewModel = activity.viewModel;
		ContentResolver resolver = activity.getContentResolver();
		List<CallLogInfo> callLogs = viewModel.callLogs.d();
		g.a.j_2 save = null;
		// Nothing is imported while the list is still null or is empty.
		if (callLogs != null && callLogs.size() != 0) {
			/*待导入的列表*/
			ArrayList<CallLogInfo> unsave = new ArrayList<>();
			for (CallLogInfo info : callLogs) {

				// Entries that have a store URI were already written, so skipping them keeps a
				// second tap from adding duplicate rows.
				if (TextUtils.isEmpty(info.getStoreUri())) {
					unsave.add(info);
				}
			}
			if (unsave.size() != 0) {
				/*每500条为一批写入通话记录*/
				g.a.s.e.b.m_2 source = new g.a.s.e.b.m_2<>(unsave);
				g.a.s.h.b bufferSupplier = g.a.s.h.b.INSTANCE;
				// Count and skip are both 500, so the batches follow each other with no entry
				// repeated or left out.
				g.a.s.b.b.a(500, "count");
				g.a.s.b.b.a(500, "skip");
				g.a.d_2 inserted = new g.a.s.e.b.b<>(source, 500, 500, bufferSupplier).k(new CallLogInserter(resolver));
				ImportCountLogger countLogger = ImportCountLogger.INSTANCE;
				g.a.r.b<Object> emptyConsumer = g.a.s.b.a.c;
				g.a.r.a emptyAction = g.a.s.b.a.b;
				g.a.d_2 logged = inserted.e(countLogger, emptyConsumer, emptyAction, emptyAction);
				// The saver gets the full list rather than only the unsaved entries, so entries
				// saved earlier keep their URIs in the stored content.
				save = new r<>(logged, null).g(new CallLogSaver(viewModel, callLogs)).n(g.a.v.a.b).k(g.a.o.a.a.a());
			}
		}
		// save stays null when every entry is already saved, so no loading dialog is shown.
		if (save == null) {
			return;
		}
		activity.loadingDialog.P0(activity.D(), "loading");
		LoadingDialogFragment loadingDialog = activity.loadingDialog;
		/*关键操作：隐藏Loading*/
		save.d(new ImportLoadingDismisser(loadingDialog))
				.l(new g.a.r.b<Integer>() {
					@Override
					public void accept(Integer integer) {

						// The views are refreshed after success so the new save flags appear.
						ActivitySaveCallLog.refreshViews(activity);
						activity.adapter.a_4.b();
					}
				}, new g.a.r.b<Throwable>() {
					@Override
					public void accept(Throwable throwable) {

						MessageDialogFragment.newInstance("导入失败", 0L).P0(activity.D(), "tip");
					}
				});
	}
}
