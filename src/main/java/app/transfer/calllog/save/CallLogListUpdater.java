package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.List;

/**
 * Receives the list that CallLogParser produced in the background chain of the view model.
 */
public class CallLogListUpdater implements g.a.r.b {

	public final CallLogViewModel viewModel;

	public CallLogListUpdater(CallLogViewModel viewModel) {

		this.viewModel = viewModel;
	}

	@Override
	public void accept(Object o) {

		viewModel.callLogs.j((List<CallLogInfo>) o);
	}
}
