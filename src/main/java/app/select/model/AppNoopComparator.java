/*
 * Comparator whose constructor discards the view model argument, so instances carry no state and
 * any one behaves like any other.
 */
package app.select.model;

import com.quavetia.app.transfer.bo.app.AppInfo;

import java.util.Comparator;

public class AppNoopComparator implements Comparator<AppInfo> {

    public AppNoopComparator(AppSelectViewModel viewModel) {
    }

    // 所有应用视为相等，不改变顺序
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return 0;
    }

}
