/*
 * Keeps the queried call logs and the user's selection, and derives two flags from them in
 * refreshSelection. Callers change the selected set in place, which does not notify LiveData
 * observers, so refreshSelection has to be called after each change to update the flags.
 */
package app.calllog.select;

import com.quavetia.app.transfer.bo.call.CallLogInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

// 通话记录选择状态
public class SelectCallLogViewModel extends ViewModel {

    // 查询通话记录结果集
    public final MutableLiveData<List<CallLogInfo>> callLogs = new MutableLiveData<>();
    // 已选择的数据，也作为返回结果
    public final MutableLiveData<Set<CallLogInfo>> selectedLogs = new MutableLiveData<>(new LinkedHashSet<>());
    // 总数是否到达200了
    public final MutableLiveData<Boolean> limitReached = new MutableLiveData<>(false);
    // 是否已经完整选择
    public final MutableLiveData<Boolean> allSelected = new MutableLiveData<>(false);

    /**
     * The selection LiveData starts with an empty LinkedHashSet, so this is non-null unless a null
     * value is set later.
     */
    public Set<CallLogInfo> getSelectedLogs() {
        return Objects.requireNonNull(selectedLogs.getValue());
    }

    public final void refreshSelection() {
        // Copying into a HashSet gives constant-time contains checks in the loop below.
        final Set<CallLogInfo> selected = new HashSet<>(Objects.requireNonNull(selectedLogs.getValue()));
        final List<CallLogInfo> data = new ArrayList<>();
        if (callLogs.getValue() != null) {
            data.addAll(callLogs.getValue());
        }
        final int selectedSize = selected.size(), dataSize = data.size();
        // allSelected is true only when the counts match; an empty list with no selection also
        // counts as all selected.
        if (selectedSize == dataSize) {
            allSelected.setValue(true);
            limitReached.setValue(selectedSize >= 200);
        } else {
            allSelected.setValue(false);
        }
        // 检查列表前200条是否都已选中
        int find = 0;
        // Scans from the top and stops at the first unselected item, e.g. items 0 to 149 selected
        // and item 150 not gives find 150.
        for (int i = 0; i < data.size(); i++) {
            if (selected.contains(data.get(i))) {
                find++;
                if (find >= 200) {
                    break;
                }
            } else {
                break;
            }
        }
        // This last setValue decides limitReached: true only when the first 200 list items are all
        // selected.
        limitReached.setValue(find < 200 ? false : true);
    }
}
