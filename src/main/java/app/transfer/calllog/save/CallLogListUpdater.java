/*
 * Success callback of the background parse: publishes the parsed list with postValue, which may be
 * called off the main thread.
 */
package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.List;
import io.reactivex.functions.Consumer;

public class CallLogListUpdater implements Consumer {

	public final CallLogViewModel viewModel;

	public CallLogListUpdater(CallLogViewModel viewModel) {

		this.viewModel = viewModel;
	}

	@Override
	public void accept(Object o) {

		viewModel.callLogs.postValue((List<CallLogInfo>) o);
	}
}
