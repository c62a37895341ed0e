/*
 * Pushes each new session list into the dashboard fragment's adapter and toggles the fragment's
 * empty tip.
 */
package app.main.dashboard;

import android.view.View;

import com.quavetia.app.transfer.page.main.dashboard.DashboardFragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class DashboardSessionObserver implements Observer {
    public final DashboardFragment fragment;

    public DashboardSessionObserver(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        DashboardFragment dashboardFragment = this.fragment;
        List list = (List) obj;
        dashboardFragment.sessionAdapter.setItems(list);
        // Zero items shows the tip; any items hide it with GONE, which frees its layout space.
        dashboardFragment.vEmptyTip.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
