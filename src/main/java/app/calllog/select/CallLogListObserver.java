/*
 * Receives the queried call-log list, hands it to the activity's adapter and then refreshes the
 * selection UI to match the new rows.
 */
package app.calllog.select;

import com.quavetia.app.transfer.bo.call.CallLogInfo;
import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;

import java.util.List;
import androidx.lifecycle.Observer;

// 观察通话记录列表查询结果
public class CallLogListObserver implements Observer {
    public final ActivitySelectCallLog activity;

    public CallLogListObserver(ActivitySelectCallLog activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object t) {
        // The unchecked cast requires the observed LiveData to carry a List of CallLogInfo.
        @SuppressWarnings("unchecked") final List<CallLogInfo> data = (List<CallLogInfo>) t;
        // 填充列表
        activity.adapter.setItems(data);
        activity.updateSelectionUi();
    }
}
