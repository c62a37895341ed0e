/*
 * Reacts to each new value of the view model's list, null included, by handing it to the adapter
 * and then refreshing the activity's other views.
 */
package app.transfer.calllog.save;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;

import androidx.lifecycle.Observer;

import java.util.List;

public class CallLogObserver implements Observer<List<CallLogInfo>> {


	public final ActivitySaveCallLog activity;

	public CallLogObserver(ActivitySaveCallLog activity) {

		this.activity = activity;
	}

	@Override
	public void onChanged(List<CallLogInfo> callLogs) {

		activity.adapter.setItems(callLogs);
		ActivitySaveCallLog.refreshViews(activity);
	}
}
