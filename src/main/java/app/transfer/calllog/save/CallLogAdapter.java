/*
 * Concrete form of the abstract row holder factory, so call log rows can be created as
 * CallLogViewHolder instances.
 */
package app.transfer.calllog.save;

import com.quavetia.app.transfer.page.call.save.ActivitySaveCallLog;

public class CallLogAdapter extends CallLogViewHolder.CallLogHolderFactory {

	public CallLogAdapter(ActivitySaveCallLog activity) {
		super();
	}
}
