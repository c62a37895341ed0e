/*
 * Row factory and selection listener that carries the activity, through which holders and click
 * listeners reach the view model and adapter.
 */
package app.calllog.select;

import com.quavetia.app.transfer.page.call.ActivitySelectCallLog;

// 通话记录条目创建及选择回调
public class SelectCallLogAdapter extends CallLogViewHolder.BaseCallLogAdapter {
    public final ActivitySelectCallLog activity;

    public SelectCallLogAdapter(ActivitySelectCallLog activity) {
        this.activity = activity;
    }
}
