/*
 * Handles a tap on a call-log row: it flips that row's record in the view model's selected set,
 * recomputes the all-selected and 200-limit flags, redraws only that row and refreshes the
 * activity's selection UI. It reaches the view model and adapter by casting the listener, so the
 * listener must be a SelectCallLogAdapter.
 */
package app.calllog.select;

import android.view.View;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.Objects;
import java.util.Set;

// 条目点击事件
public final class CallLogClickListener implements View.OnClickListener {

    // 视图持有者
    public final CallLogViewHolder viewHolder;
    // 选择项变化监听器
    public final CallLogViewHolder.SelectionListener listener;

    public CallLogClickListener(CallLogViewHolder viewHolder, CallLogViewHolder.SelectionListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // info is only set by CallLogViewHolder.bind, so a tap on a holder that was never bound
        // does nothing.
        final CallLogInfo info = viewHolder.info;
        // 防空
        if (info == null) {
            return;
        }

        // 获取当前条目位置
        final int position = viewHolder.getAdapterPosition();

        final SelectCallLogAdapter callback = (SelectCallLogAdapter) this.listener;
        final SelectCallLogViewModel viewModel = callback.activity.viewModel;

        // 切换当前条目的选中状态
        final Set<CallLogInfo> selected = Objects.requireNonNull(viewModel.selectedLogs.getValue());
        // remove returns false when the record was not selected, so this single call deselects a
        // selected record and otherwise selects it.
        if (!selected.remove(info)) {
            selected.add(info);
        }

        // 统计变化
        viewModel.refreshSelection();
        // 刷新
        callback.activity.adapter.notifyItemChanged(position);
        // 刷新选择UI
        callback.activity.updateSelectionUi();
    }
}
