/*
 * Toggles an app in the shared selection when its row is tapped. The row holder supplies the bound
 * AppInfo and adapter position. The ItemListener is cast to AppSelectHolder to reach the activity,
 * its view model and its adapter. The row is then redrawn and the selection buttons refreshed.
 */
package app.select.model;

import android.view.View;

import com.quavetia.app.transfer.bo.app.AppInfo;
import com.quavetia.app.transfer.page.app.select.SelectAppItemHolder;

import java.util.HashSet;

public final class AppSelectClickListener implements View.OnClickListener {

    public final SelectAppItemHolder holder;
    public final SelectAppItemHolder.ItemListener holderState;

    public AppSelectClickListener(SelectAppItemHolder holder, SelectAppItemHolder.ItemListener holderState) {
        this.holder = holder;
        this.holderState = holderState;
    }

    @Override
    public final void onClick(View view) {
        final SelectAppItemHolder holder = this.holder;
        final SelectAppItemHolder.ItemListener holderState = this.holderState;
        AppInfo appInfo = holder.appInfo;
        if (appInfo != null) {
            int position = holder.getAdapterPosition();
            AppSelectHolder listener = (AppSelectHolder) holderState;
            AppSelectViewModel viewModel = listener.activity.viewModel;
            if (viewModel != null) {
                HashSet<AppInfo> selectedApps = viewModel.selectedApps.getValue();
                // remove returns false when the app was not selected, so it is added; an app that
                // was selected is only removed.
                if (!selectedApps.remove(appInfo)) {
                    selectedApps.add(appInfo);
                }
                listener.activity.adapter.notifyItemChanged(position);
                listener.activity.updateSelectButtons();
            }
        }
    }

}
